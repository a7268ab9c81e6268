/*
 * Holds the root, a card, a container and a heading for one header layout. The constructor takes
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

public final class ItemHeaderBinding {

    @NonNull
    public final CardView cardView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final CustomTextView titleText;

    /**
     * rootLayout is the third argument. The fifth is the RelativeLayout bottomLayout and the sixth
     * is the CardView errorLayout, the reverse of the CardView position in ItemFooterBinding and
     * ItemSummaryBinding.
     */
    public ItemHeaderBinding(@NonNull LinearLayout line01, @NonNull CustomTextView txtDesc,
            @NonNull RelativeLayout rootView, @NonNull ConstraintLayout adLayout,
            @NonNull RelativeLayout bottomLayout, @NonNull CardView errorLayout,
            @NonNull LinearLayout llContainer, @NonNull TextView textYellow1,
            @NonNull CustomTextView txtHeading) {
        this.rootLayout = rootView;
        this.cardView = errorLayout;
        this.container = llContainer;
        // titleText is txtHeading; txtDesc, the first CustomTextView, is dropped.
        this.titleText = txtHeading;
    }
}
