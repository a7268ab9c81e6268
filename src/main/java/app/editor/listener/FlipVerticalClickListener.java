package app.editor.listener;

import android.view.View;

import com.pribelio.ui.EditingMainActivity;

/**
 * Mirrors the current video top and bottom (ffmpeg's vflip filter) into a new temp file.
 */
public class FlipVerticalClickListener implements View.OnClickListener {
    public final EditingMainActivity activity;

    public FlipVerticalClickListener(EditingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditingMainActivity.applyVideoFilter(activity, "vflip");
    }
}
