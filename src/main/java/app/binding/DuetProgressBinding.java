/*
 * Holds the views of the processing panel, found once by id so callers reach them without further
 * lookups. bind takes the panel's root, which must itself be the LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pribelio.duet.maker.trim.free.R;

/**
 * The processing panel of the CameraX duet (R.layout.duet_progress_panel): a status line, a
 * progress bar out of 100 and a cancel button, all inside progressContainer.
 */
public final class DuetProgressBinding {

    @NonNull
    public final LinearLayout progressContainer;

    @NonNull
    public final TextView statusLabel;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final View cancelButton;

    public DuetProgressBinding(@NonNull LinearLayout progressContainer, @NonNull TextView statusLabel,
            @NonNull ProgressBar progressBar, @NonNull View cancelButton) {
        this.progressContainer = progressContainer;
        this.statusLabel = statusLabel;
        this.progressBar = progressBar;
        this.cancelButton = cancelButton;
    }

    @NonNull
    public static DuetProgressBinding bind(@NonNull View rootView) {
        // The root is cast to LinearLayout, so it must be the panel's top view; the three children
        // are looked up by id beneath it.
        return new DuetProgressBinding((LinearLayout) rootView, rootView.findViewById(R.id.statusLabel),
                rootView.findViewById(R.id.progressBar), rootView.findViewById(R.id.cancelButton));
    }
}
