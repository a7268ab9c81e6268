/*
 * Holds the views of the editor screen so callers reach them by field instead of repeating
 * lookups. inflate builds the layout with no parent, and the constructor finds each view by id
 * once. Each included panel is found by its include id and handed to that panel binding's bind,
 * which then looks up the panel's own children. All fields are final and set in the constructor,
 * so a binding is fully wired as soon as it exists, and getRoot returns the FrameLayout to show.
 */
package app.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.pribelio.duet.maker.trim.free.R;

/**
 * Views of the editor screen (layout activity_editing_main_constraint) and its included panels.
 */
public final class ActivityEditingMainConstraintBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout playerRoot;

    @NonNull
    public final ImageView ivPlayPause;

    @NonNull
    public final RelativeLayout rlOptions;

    @NonNull
    public final RelativeLayout rlScreenItem;

    @NonNull
    public final RecyclerView rvScreenVideoOption;

    @NonNull
    public final EditingPanelMergeBinding screenfunMerge;

    @NonNull
    public final EditingPanelMusicMixerBinding screenfunMusicMixer;

    @NonNull
    public final EditingPanelFlipBinding screenfunFlip;

    @NonNull
    public final EditingPanelTransitionBinding screenfunTransition;

    @NonNull
    public final EditingPanelMuteBinding screenfunMute;

    @NonNull
    public final EditingPanelReverseBinding screenfunreverse;

    @NonNull
    public final EditingPanelBackgroundMusicBinding screenfunBackgroundMusic;

    @NonNull
    public final EditingFfmpegProgressBinding ffmpegCircularProgress;

    public ActivityEditingMainConstraintBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        playerRoot = rootView.findViewById(R.id.playerRoot);
        ivPlayPause = rootView.findViewById(R.id.ivPlayPause);
        rlOptions = rootView.findViewById(R.id.rlOptions);
        rlScreenItem = rootView.findViewById(R.id.rlScreenItem);
        rvScreenVideoOption = rootView.findViewById(R.id.rvScreenVideoOption);
        // Each panel binding is built from the include's root view, so its own lookups stay inside
        // that panel.
        screenfunMerge = EditingPanelMergeBinding.bind(rootView.findViewById(R.id.screenfunMerge));
        screenfunMusicMixer = EditingPanelMusicMixerBinding.bind(rootView.findViewById(R.id.screenfunMusicMixer));
        screenfunFlip = EditingPanelFlipBinding.bind(rootView.findViewById(R.id.screenfunFlip));
        screenfunTransition = EditingPanelTransitionBinding.bind(rootView.findViewById(R.id.screenfunTransition));
        screenfunMute = EditingPanelMuteBinding.bind(rootView.findViewById(R.id.screenfunMute));
        screenfunreverse = EditingPanelReverseBinding.bind(rootView.findViewById(R.id.screenfunreverse));
        screenfunBackgroundMusic = EditingPanelBackgroundMusicBinding.bind(rootView.findViewById(R.id.screenfunBackgroundMusic));
        ffmpegCircularProgress = EditingFfmpegProgressBinding.bind(rootView.findViewById(R.id.ffmpegCircularProgress));
    }

    @NonNull
    public static ActivityEditingMainConstraintBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with a null parent and attachToRoot false, so the root has no parent layout
        // params until it is attached. The cast holds only while the layout's root element is a
        // FrameLayout.
        return new ActivityEditingMainConstraintBinding(
                (FrameLayout) inflater.inflate(R.layout.activity_editing_main_constraint, null, false));
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }
}
