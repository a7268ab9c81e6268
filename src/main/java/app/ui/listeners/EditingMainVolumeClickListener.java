/*
 * Toggles the music stream's volume from the background-music panel. It keeps the volume icon, the
 * seek bar, the volume label and the activity's isVolumeMuted flag in step with the new level.
 */
package app.ui.listeners;

import android.media.AudioManager;
import android.view.View;

import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.EditingMainActivity;

public class EditingMainVolumeClickListener implements View.OnClickListener {
    public final EditingMainActivity activity;

    public EditingMainVolumeClickListener(EditingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Toggles between half of the maximum music volume and mute.
        if (!activity.isVolumeMuted) {
            activity.binding.screenfunBackgroundMusic.btnVolume.setImageResource(R.drawable.ic_volume_on);
            // On this branch the stream is set to half its maximum and a sound is played; for
            // example, a maximum of 15 gives 7 through integer division.
            activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, activity.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, AudioManager.FLAG_PLAY_SOUND);
            // The flag becomes true here and false after muting, so each click takes the other
            // branch from the one before.
            activity.isVolumeMuted = true;
            activity.binding.screenfunBackgroundMusic.sbVolume.setProgress(activity.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2);
            activity.updateVolumeLabel(activity.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2);
        } else {
            // Muting passes no flags, so unlike the other branch no sound is played.
            activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            activity.binding.screenfunBackgroundMusic.btnVolume.setImageResource(R.drawable.ic_volume_off);
            activity.isVolumeMuted = false;
            activity.binding.screenfunBackgroundMusic.sbVolume.setProgress(0.0F);
            // The label and seek bar are both set to 0 so that they match the muted stream.
            activity.updateVolumeLabel(0);
        }
    }
}
