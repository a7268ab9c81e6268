/*
 * Holds six views of one list item layout: a card, an icon, a container, a RecyclerView and two
 * text views. The constructor takes ten by position and keeps those six.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.views.CustomTextView;

public final class ListItemBinding {

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final CustomTextView titleText;

    @NonNull
    public final CustomTextView subtitleText;

    /**
     * The root LinearLayout is not stored. cardView is the CardView named mFbLayout. container is
     * themeContainer. titleText is txtName and subtitleText is txtTitle. Three CustomTextView
     * parameters sit side by side, and tvAppNameFont, the first, is dropped, so their order must
     * match at each call.
     */
    public ListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
            @NonNull ConstraintLayout layoutList, @NonNull RelativeLayout linearBg,
            @NonNull CardView mFbLayout, @NonNull RecyclerView resourceList,
            @NonNull LinearLayout themeContainer, @NonNull CustomTextView tvAppNameFont,
            @NonNull CustomTextView txtName, @NonNull CustomTextView txtTitle) {
        this.iconView = ivIcon;
        this.cardView = mFbLayout;
        this.itemList = resourceList;
        this.container = themeContainer;
        this.titleText = txtName;
        this.subtitleText = txtTitle;
    }
}
