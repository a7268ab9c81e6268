/*
 * Keeps four views of a video editing layout: the root, an image used as the back button, a linear
 * layout and a nested ItemTitleBinding. The constructor takes fifteen views by position and drops
 * the EditText, the seek bar, both time texts and the VideoView.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

public final class VideoEditBinding {

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final LinearLayout toolsLayout;

    @NonNull
    public final ItemTitleBinding titleBar;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * myToolBar arrives already bound as an ItemTitleBinding and is stored as titleBar.
     */
    public VideoEditBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etInput,
            @NonNull Guideline centerKhat, @NonNull ItemTitleBinding myToolBar,
            @NonNull ImageView ivMusic, @NonNull LinearLayout linearConfirmView,
            @NonNull LinearLayout linearVolBoosterVolContainer,
            @NonNull RelativeLayout msstAudioTrimmerView,
            @NonNull RelativeLayout rootProgressDefault,
            @NonNull RelativeLayout rootVolBooster, @NonNull SeekBar seekBar,
            @NonNull TextView tvMediaPlayerSeekFrom,
            @NonNull TextView tvMediaPlayerSeekTo, @NonNull View v, @NonNull VideoView videoView) {
        this.rootLayout = rootView;
        this.titleBar = myToolBar;
        // backButton is the ImageView ivMusic, and toolsLayout is linearConfirmView, the first of
        // two LinearLayout parameters.
        this.backButton = ivMusic;
        this.toolsLayout = linearConfirmView;
    }
}
