/*
 * Keeps six views of a trim layout, among them one RangeSeekBar and a start text. The constructor
 * takes twenty views by position and copies the kept ones into fields whose names differ from the
 * parameter names.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.pribelio.seekbar.RangeSeekBar;
import com.pribelio.views.CustomTextView;

public final class RangeTrimBinding {

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final LinearLayout controlsLayout;

    @NonNull
    public final RangeSeekBar rangeBar;

    @NonNull
    public final CustomTextView startText;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Two RangeSeekBar parameters sit side by side. Only the first, timeLineBar, is stored as
     * rangeBar, so their order decides which bar the field holds. imageView1 is a CustomTextView
     * and txtPercent is a SeekBar; both are dropped.
     */
    public RangeTrimBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout aspectRatioLayout, @NonNull CardView btnAspectClear,
            @NonNull FrameLayout cardIconsLayout, @NonNull FrameLayout frameLayout,
            @NonNull RelativeLayout framePlayer, @NonNull Guideline guideline,
            @NonNull ImageView imageView, @NonNull CustomTextView imageView1,
            @NonNull RelativeLayout rlFrame, @NonNull RelativeLayout rlOpacity,
            @NonNull RelativeLayout selectedBorder, @NonNull LinearLayout thumbView,
            @NonNull RangeSeekBar timeLineBar, @NonNull RangeSeekBar trimmer,
            @NonNull SeekBar txtPercent, @NonNull TextView textView6,
            @NonNull TextView tvStartPercent, @NonNull CustomTextView tvYellow,
            @NonNull CardView viewCard) {
        this.rootLayout = rootView;
        // cardView is btnAspectClear; the last argument, viewCard, is dropped.
        this.cardView = btnAspectClear;
        this.iconView = imageView;
        // controlsLayout is thumbView and startText is tvYellow; textView6 and tvStartPercent are
        // dropped.
        this.controlsLayout = thumbView;
        this.rangeBar = timeLineBar;
        this.startText = tvYellow;
    }
}
