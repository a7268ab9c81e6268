package app.editor.listener;

import android.view.View;

import com.pribelio.ui.EditingMainActivity;

/**
 * Mirrors the current video left and right (ffmpeg's hflip filter) into a new temp file.
 */
public class FlipHorizontalClickListener implements View.OnClickListener {
    public final EditingMainActivity activity;

    public FlipHorizontalClickListener(EditingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditingMainActivity.applyVideoFilter(activity, "hflip");
    }
}
