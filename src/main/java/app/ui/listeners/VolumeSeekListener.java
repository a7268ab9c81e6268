/*
 * While a thumb moves, the chosen volume is only stored and the speaker icon switched between on
 * and off. The music stream volume is applied, with a feedback sound, only when the touch stops.
 * Exactly one of the two activity fields is non-null, depending on which constructor was used, and
 * the trimmer field is checked first.
 */
package app.ui.listeners;

import android.annotation.SuppressLint;
import android.media.AudioManager;

import app.trimmer.seekbar.RangeSeekListener;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.seekbar.seekbarcustom.RangeSeekBarCustom;
import com.pribelio.ui.AudioTrimmerActivity;
import com.pribelio.ui.EditingMainActivity;

/**
 * Maps the first thumb of a range seek bar to the music stream volume, on the editor or on the
 * audio trimmer (whichever was given); the second thumb value is ignored.
 */
public class VolumeSeekListener implements RangeSeekListener {
    /**
     * Null when the listener was built for the audio trimmer.
     */
    public final EditingMainActivity activity;
    /**
     * Null when the listener was built for the editor; a non-null value sends every callback to
     * the static trimmer helpers.
     */
    public final AudioTrimmerActivity audioTrimmerActivity;

    public VolumeSeekListener(EditingMainActivity activity) {
        this.activity = activity;
        this.audioTrimmerActivity = null;
    }

    public VolumeSeekListener(AudioTrimmerActivity activity) {
        this.activity = null;
        this.audioTrimmerActivity = activity;
    }


    @Override
    public void onStartTrackingTouch(RangeSeekBarCustom seekBarCustom, boolean pressed) {

    }

    @Override
    public void onRangeChanged(RangeSeekBarCustom seekBarCustom, float minValue, float maxValue, boolean pressed) {
        if (audioTrimmerActivity != null) {
            onSeekProgress(audioTrimmerActivity, minValue);
            return;
        }
        // Truncated to int, e.g. 3.9 becomes 3; a volume of 0 shows the off icon.
        activity.lastVolume = (int) minValue;
        if (activity.lastVolume > 0) {
            activity.binding.screenfunBackgroundMusic.btnVolume.setImageResource(R.drawable.ic_volume_on);
        } else {
            activity.binding.screenfunBackgroundMusic.btnVolume.setImageResource(R.drawable.ic_volume_off);
        }
    }

    @Override
    public void onStopTrackingTouch(RangeSeekBarCustom seekBarCustom, boolean pressed) {
        if (audioTrimmerActivity != null) {
            onSeekStopped(audioTrimmerActivity);
            return;
        }
        // FLAG_PLAY_SOUND plays a short tone at the new level.
        activity.audioManager.setStreamVolume(
            AudioManager.STREAM_MUSIC,
            activity.lastVolume,
            AudioManager.FLAG_PLAY_SOUND);
        // The label and icon are refreshed after the stream volume is set, so they show the value
        // that was applied.
        activity.updateVolumeLabel(activity.lastVolume);
        if (activity.lastVolume > 0) {
            activity.binding.screenfunBackgroundMusic.btnVolume.setImageResource(R.drawable.ic_volume_on);
        } else {
            activity.binding.screenfunBackgroundMusic.btnVolume.setImageResource(R.drawable.ic_volume_off);
        }
    }

    @SuppressLint({"DefaultLocale"})
    private static void onSeekProgress(AudioTrimmerActivity activity, float progress) {

        // Kept as a float and truncated only when the touch stops.
        activity.volume = progress;

        if(progress > 0){

            activity.volumeIcon.setImageResource(R.drawable.ic_volume_on);
        }

        else{

            activity.volumeIcon.setImageResource(R.drawable.ic_volume_off);
        }

    }

    private static void onSeekStopped(AudioTrimmerActivity activity) {

        // The cast truncates, e.g. 7.8 becomes 7.
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) activity.volume,
                AudioManager.FLAG_PLAY_SOUND);
        // Receives the same truncated value as the stream volume, so the displayed level matches
        // it.
        activity.setVolumeLevel((int) activity.volume);

        if(activity.volume > 0){

            activity.volumeIcon.setImageResource(R.drawable.ic_volume_on);
        }

        else{

            activity.volumeIcon.setImageResource(R.drawable.ic_volume_off);
        }
    }
}
