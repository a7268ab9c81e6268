/*
 * Keeps seven views of a panel with a custom range bar: the panel layout, an icon, a card, the
 * bar, a label layout and start and end texts. The constructor takes thirteen views by position.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pribelio.seekbar.seekbarcustom.RangeSeekBarCustom;
import com.pribelio.views.CustomTextView;

public final class SeekBarPanelBinding {

    @NonNull
    public final RelativeLayout panelLayout;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final RangeSeekBarCustom rangeBar;

    @NonNull
    public final LinearLayout labelLayout;

    @NonNull
    public final CustomTextView startText;

    @NonNull
    public final CustomTextView endText;

    /**
     * The root LinearLayout and the CustomTextView btnAdd are dropped, and panelLayout is the
     * RelativeLayout container. The TextView mFontName is dropped too.
     */
    public SeekBarPanelBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView btnAdd,
            @NonNull RelativeLayout container, @NonNull ImageView fontIcon,
            @NonNull ConstraintLayout linearFont, @NonNull CardView mBtnAdd,
            @NonNull RelativeLayout mFontNameRoot, @NonNull RelativeLayout mFontSizeRoot,
            @NonNull RangeSeekBarCustom mHeightRangeBarcustom,
            @NonNull LinearLayout mLinearSelectFont, @NonNull TextView mFontName,
            @NonNull CustomTextView mRangefont, @NonNull CustomTextView mRangefont2) {
        this.panelLayout = container;
        this.iconView = fontIcon;
        this.cardView = mBtnAdd;
        this.rangeBar = mHeightRangeBarcustom;
        this.labelLayout = mLinearSelectFont;
        // startText and endText come from mRangefont and mRangefont2 in that order; swapping those
        // two arguments compiles but swaps the fields.
        this.startText = mRangefont;
        this.endText = mRangefont2;
    }
}
