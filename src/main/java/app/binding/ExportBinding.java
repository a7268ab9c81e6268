/*
 * Holds nine views of a result screen: the save button, the card, two image views, the action
 * panel, the list and two text views. The constructor takes twenty-four views by position and
 * copies the kept ones into fields whose names differ from the parameter names.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.views.CustomTextView;

public final class ExportBinding {

    @NonNull
    public final Button saveButton;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final LinearLayout actionsLayout;

    @NonNull
    public final CustomTextView titleText;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final CustomTextView subtitleText;

    @NonNull
    public final ImageView shareIcon;

    /**
     * The argument order puts ivSuccess before btnDone, and both image views and both text views
     * keep their own places. Each non-stored parameter, such as the guideline, the slider and the
     * second card, only holds its position.
     */
    public ExportBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSuccess,
            @NonNull Button btnDone, @NonNull ConstraintLayout btnShareLayout,
            @NonNull ConstraintLayout cardLayout, @NonNull CardView cardView,
            @NonNull RelativeLayout headerSection, @NonNull Guideline leftGuide,
            @NonNull ImageView mBtnShare, @NonNull RelativeLayout mFbLayout,
            @NonNull LinearLayout mLayout, @NonNull RelativeLayout mRateLayout,
            @NonNull RelativeLayout mTxtApply, @NonNull RelativeLayout okWrapper,
            @NonNull RelativeLayout outputDlg, @NonNull LinearLayout packagePanel,
            @NonNull RecyclerView packageRecycler, @NonNull SeekBar slider,
            @NonNull CustomTextView txtBodyMsg, @NonNull TextView txtDate,
            @NonNull TextView txtDuration, @NonNull CustomTextView txtDurationTitle,
            @NonNull CustomTextView txtOk, @NonNull CardView viewCard) {
        this.rootLayout = rootView;
        this.iconView = ivSuccess;
        // saveButton is btnDone; iconView, set just above, is ivSuccess.
        this.saveButton = btnDone;
        this.cardView = cardView;
        // shareIcon is the ImageView mBtnShare; the ConstraintLayout btnShareLayout is not kept.
        this.shareIcon = mBtnShare;
        // actionsLayout and itemList come from packagePanel and packageRecycler.
        this.actionsLayout = packagePanel;
        this.itemList = packageRecycler;
        // titleText is txtDurationTitle and subtitleText is txtOk; txtBodyMsg and both plain
        // TextViews are dropped.
        this.titleText = txtDurationTitle;
        this.subtitleText = txtOk;
    }
}
