/*
 * Ties a range seek bar to the music stream volume. Drags only store the bar's minimum value. When
 * the touch ends, the stored value is applied to the stream, to the activity and to the volume
 * icon.
 */
package app.recording.listeners;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.widget.ImageView;

import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.recording.RecordingActivity;
import com.pribelio.seekbar.seekbarcustom.RangeSeekBarCustom;

import app.trimmer.seekbar.RangeSeekListener;

public class VolumeSeekListener implements RangeSeekListener {
    public final RecordingActivity activity;

    public VolumeSeekListener(RecordingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(RangeSeekBarCustom rangeSeekBarCustom, boolean fromUser) {
        // The volume is truncated to int.
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) activity.volume, AudioManager.FLAG_PLAY_SOUND);
        // The same truncated value is passed to applyVolume.
        activity.applyVolume((int) activity.volume);
        ImageView imageView;
        int iconRes;
        // A stored value above zero shows the on icon; zero or below shows the off icon.
        if (activity.volume > 0.0F) {
            imageView = activity.volumeIcon;
            iconRes = R.drawable.ic_volume_on;
        } else {
            imageView = activity.volumeIcon;
            iconRes = R.drawable.ic_volume_off;
        }
        imageView.setImageResource(iconRes);
    }


    @Override
    @SuppressLint({"DefaultLocale"})
    public void onRangeChanged(RangeSeekBarCustom rangeSeekBarCustom, float minValue, float maxValue, boolean fromUser) {
        // Only minValue is stored; the volume changes nothing until the touch ends.
        activity.volume = minValue;
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBarCustom rangeSeekBarCustom, boolean fromUser) {

    }
}
