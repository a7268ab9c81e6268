/*
 * Holds the root, a card, a container and a heading for one footer layout. The constructor takes
 * nine views by position and keeps four.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pribelio.views.CustomTextView;

public final class ItemFooterBinding {

    @NonNull
    public final CardView cardView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final CustomTextView titleText;

    /**
     * The first argument is the LinearLayout line01, and rootLayout takes the third, rootView. The
     * CardView is the fifth argument here but the sixth in ItemHeaderBinding, so calls copied
     * between the two must swap it.
     */
    public ItemFooterBinding(@NonNull LinearLayout line01, @NonNull CustomTextView txtDesc,
            @NonNull RelativeLayout rootView, @NonNull ConstraintLayout adLayout,
            @NonNull CardView errorView, @NonNull RelativeLayout mLayout21,
            @NonNull LinearLayout llContainer, @NonNull TextView textYellow1,
            @NonNull CustomTextView txtHeading) {
        this.rootLayout = rootView;
        this.cardView = errorView;
        this.container = llContainer;
        // titleText is txtHeading; txtDesc and textYellow1 are dropped.
        this.titleText = txtHeading;
    }
}
