/*
 * Gathers the views and nested bindings of one editing layout behind fifteen final fields. The
 * caller builds the child bindings (range panel, dialogs, header, footer, list panel, progress,
 * summary) beforehand and hands them in with the plain views. The constructor copies the kept ones
 * into fields whose names often differ from the parameter names, so the assignments, not the
 * names, show which view a field holds. Nothing here looks views up; binding is the caller's job.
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
import androidx.recyclerview.widget.RecyclerView;

public final class ActivityTrimBinding {

    @NonNull
    public final RecyclerView frameList;

    @NonNull
    public final ImageView playButton;

    @NonNull
    public final LinearLayout controlsLayout;

    @NonNull
    public final RelativeLayout previewLayout;

    @NonNull
    public final RelativeLayout timelineLayout;

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final SeekBar volumeBar;

    @NonNull
    public final DialogExitBinding dialogPanel;

    @NonNull
    public final SeekBarPanelBinding rangePanel;

    @NonNull
    public final ItemFooterBinding footerPanel;

    @NonNull
    public final ItemHeaderBinding headerPanel;

    @NonNull
    public final ListItemBinding thumbPanel;

    @NonNull
    public final DialogRateBinding bottomPanel;

    @NonNull
    public final ProgressItemBinding progressHolder;

    @NonNull
    public final ItemSummaryBinding summaryPanel;

    /**
     * Thirty positional arguments are taken and fifteen are stored. The guideline, the overlay
     * frame, the second RecyclerView, the three text views, the card and the ItemEmptyBinding are
     * accepted but not kept. Because parameters are matched by position, changing their order
     * breaks every caller without a compile error wherever neighbouring types match.
     */
    public ActivityTrimBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout analysisWave, @NonNull ProgressItemBinding analysisProgress,
            @NonNull Guideline centerGuide, @NonNull ImageView imgPlay,
            @NonNull LinearLayout layoutPlayer, @NonNull FrameLayout overlayView,
            @NonNull RelativeLayout previewLayout, @NonNull RelativeLayout progressLayout,
            @NonNull RelativeLayout rangeLayout, @NonNull ConstraintLayout rootTrimEditor,
            @NonNull RelativeLayout statusLabels, @NonNull ConstraintLayout timelineLayout,
            @NonNull RelativeLayout toolbarContainer, @NonNull RelativeLayout thumbLayout,
            @NonNull RecyclerView mSuccessiveView,
            @NonNull RecyclerView mTrimSuccessiveView, @NonNull SeekBar seekbar,
            @NonNull SeekBarPanelBinding rangeBinding, @NonNull DialogRateBinding rateLayout,
            @NonNull ListItemBinding fontLayout, @NonNull ItemHeaderBinding timelineHeader,
            @NonNull ItemFooterBinding timelineFooter, @NonNull DialogExitBinding themesLayout,
            @NonNull ItemSummaryBinding timelineFooterOverlay,
            @NonNull ItemEmptyBinding timelineFooterPreview, @NonNull TextView txtStrightAfter,
            @NonNull TextView txtTrim, @NonNull TextView txtTrimResolution,
            @NonNull CardView viewCard) {
        this.rootView = rootView;
        // progressHolder is the nested binding passed as analysisProgress, not a plain layout.
        this.progressHolder = analysisProgress;
        this.playButton = imgPlay;
        this.controlsLayout = layoutPlayer;
        // The timelineLayout field takes the previewLayout argument and the previewLayout field
        // takes thumbLayout. The ConstraintLayout passed as timelineLayout is not kept at all.
        // Code that uses these fields gets the views named in the arguments on the right.
        this.timelineLayout = previewLayout;
        this.previewLayout = thumbLayout;
        // frameList is the first RecyclerView argument, mSuccessiveView; the mTrimSuccessiveView
        // list that follows it is dropped.
        this.frameList = mSuccessiveView;
        // volumeBar is the plain SeekBar argument named seekbar.
        this.volumeBar = seekbar;
        this.rangePanel = rangeBinding;
        this.bottomPanel = rateLayout;
        this.thumbPanel = fontLayout;
        this.headerPanel = timelineHeader;
        this.footerPanel = timelineFooter;
        this.dialogPanel = themesLayout;
        this.summaryPanel = timelineFooterOverlay;
    }
}
