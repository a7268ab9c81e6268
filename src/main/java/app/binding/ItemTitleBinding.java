/*
 * Keeps the root layout and a heading text of a title layout. The constructor takes eight views by
 * position and drops six.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pribelio.views.CustomTextView;

public final class ItemTitleBinding {

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final CustomTextView titleText;

    /**
     * The stored root is the second argument; the first is the LinearLayout btnAdd. Of two
     * CustomTextView parameters, titleText is txtHeading, not ivCheckedFont.
     */
    public ItemTitleBinding(@NonNull LinearLayout btnAdd, @NonNull RelativeLayout rootView,
            @NonNull ConstraintLayout conProduct, @NonNull RelativeLayout conSubscription,
            @NonNull CustomTextView ivCheckedFont, @NonNull LinearLayout linearTab,
            @NonNull TextView txtHeading1,
            @NonNull CustomTextView txtHeading) {
        this.rootLayout = rootView;
        this.titleText = txtHeading;
    }
}
