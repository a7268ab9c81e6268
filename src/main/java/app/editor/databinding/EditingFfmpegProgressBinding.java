/*
 * Wraps the already inflated progress overlay: bind and the constructor look up the container, the
 * circular progress bar and the cancel button inside the given root once, and keep them in final
 * fields.
 */
package app.editor.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.progressbar.CircleProgressBar;

/**
 * Views of the progress overlay of a running ffmpeg task (layout editing_ffmpeg_progress), included in the editor screen.
 */
public final class EditingFfmpegProgressBinding {

    @NonNull
    public final View root;

    @NonNull
    public final RelativeLayout rlProgress;

    @NonNull
    public final CircleProgressBar progress;

    @NonNull
    public final ImageView btnCancel;

    /**
     * root must be the overlay's own view; searching from it keeps the lookups inside the overlay.
     */
    public EditingFfmpegProgressBinding(@NonNull View root) {
        this.root = root;
        rlProgress = root.findViewById(R.id.rlProgress);
        progress = root.findViewById(R.id.progress);
        btnCancel = root.findViewById(R.id.btnCancel);
    }

    @NonNull
    public static EditingFfmpegProgressBinding bind(@NonNull View root) {
        return new EditingFfmpegProgressBinding(root);
    }
}
