package app.ui.listeners;

import android.annotation.SuppressLint;
import android.media.AudioManager;

import app.trimmer.seekbar.RangeSeekListener;

import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.seekbar.seekbarcustom.RangeSeekBarCustom;
import com.pribelio.ui.AudioTrimmerActivity;

/**
 * Maps the first thumb of a range seek bar to the music stream volume; the second thumb value is
 * ignored.
 */
public class VolumeSeekListener implements RangeSeekListener {

    public final AudioTrimmerActivity activity;

    @Override
    public void onSeekStart(RangeSeekBarCustom rangeBar, boolean retry) {
    }

    @SuppressLint({"DefaultLocale"})
    @Override
    public void onSeekProgress(RangeSeekBarCustom rangeBar, float progress, float progress1, boolean retry) {

        // Only the stored value and the icon change while dragging; the stream volume is applied
        // once the drag stops.
        activity.volume = progress;

        if(progress > 0){

            activity.volumeIcon.setImageResource(R.drawable.ic_volume_on);
        }

        else{

            activity.volumeIcon.setImageResource(R.drawable.ic_volume_off);
        }

    }

    @Override
    public void onSeekStopped(RangeSeekBarCustom rangeBar, boolean retry) {

        // The float is truncated for the stream, so 7.8 becomes 7. FLAG_PLAY_SOUND plays a tone at
        // the new level.
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) activity.volume,
                AudioManager.FLAG_PLAY_SOUND);
        activity.setVolumeLevel((int) activity.volume);

        if(activity.volume > 0){

            activity.volumeIcon.setImageResource(R.drawable.ic_volume_on);
        }

        else{

            activity.volumeIcon.setImageResource(R.drawable.ic_volume_off);
        }
    }

    public VolumeSeekListener(AudioTrimmerActivity activity) {
        this.activity = activity;
    }
}
