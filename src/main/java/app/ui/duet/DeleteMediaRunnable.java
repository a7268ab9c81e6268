/*
 * Deletes the fragment's current camera recording when run, reading the path from cameraView at
 * that moment; a missing file is skipped and a null fragment throws NullPointerException.
 */
package app.ui.duet;

import java.io.File;
import java.util.Objects;

public final class DeleteMediaRunnable implements Runnable {
    public final DuetRecordFragment fragment;

    public DeleteMediaRunnable(DuetRecordFragment recordFragment) {
        this.fragment = recordFragment;
    }

    @Override
    public final void run() {
        DuetRecordFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        File outputFile = new File(fragment.cameraView.getMediaPath());
        if (outputFile.exists()) {
            outputFile.delete();
        }
    }
}
