package app.ui.listeners;

import android.media.AudioManager;

import app.trimmer.seekbar.RangeSeekListener;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.seekbar.seekbarcustom.RangeSeekBarCustom;
import com.pribelio.ui.EditingMainActivity;

public class VolumeSeekListener implements RangeSeekListener {
    public final EditingMainActivity activity;

    public VolumeSeekListener(EditingMainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onStartTrackingTouch(RangeSeekBarCustom seekBarCustom, boolean pressed) {

    }

    @Override
    public void onRangeChanged(RangeSeekBarCustom seekBarCustom, float minValue, float maxValue, boolean pressed) {
        // The lower thumb value is the volume, truncated, so 3.9 becomes 3. During a drag, only
        // the icon follows.
        activity.lastVolume = (int) minValue;
        if (activity.lastVolume > 0) {
            activity.viewBinding.volumePanel.volumeIcon.setImageResource(R.drawable.ic_volume_on);
        } else {
            activity.viewBinding.volumePanel.volumeIcon.setImageResource(R.drawable.ic_volume_off);
        }
    }

    @Override
    public void onStopTrackingTouch(RangeSeekBarCustom seekBarCustom, boolean pressed) {
        // The stream volume changes only when the drag ends. FLAG_PLAY_SOUND plays a feedback
        // sound at the new level.
        activity.audioManager.setStreamVolume(
            AudioManager.STREAM_MUSIC,
            activity.lastVolume,
            AudioManager.FLAG_PLAY_SOUND);
        activity.updateVolumeLabel(activity.lastVolume);
        if (activity.lastVolume > 0) {
            activity.viewBinding.volumePanel.volumeIcon.setImageResource(R.drawable.ic_volume_on);
        } else {
            activity.viewBinding.volumePanel.volumeIcon.setImageResource(R.drawable.ic_volume_off);
        }
    }
}
