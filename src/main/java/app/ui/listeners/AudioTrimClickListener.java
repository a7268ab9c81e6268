/*
 * Click handler that starts audio trimming on the trimmer screen; the clicked view is not used.
 */
package app.ui.listeners;

import android.view.View;

import com.pribelio.app.MyApplication;
import com.pribelio.ui.AudioTrimmerActivity;

import java.util.Objects;

public final class AudioTrimClickListener implements View.OnClickListener {
    public final AudioTrimmerActivity  activity;

    public AudioTrimClickListener(AudioTrimmerActivity  activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.trimAudio();
        // Runs after trimAudio, so a null MyApplication.inst throws NullPointerException only
        // after trimming has begun.
        Objects.requireNonNull(MyApplication.inst);
    }
}
