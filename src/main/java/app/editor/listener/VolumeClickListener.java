package app.editor.listener;

import com.pribelio.ui.EditingMainActivity;

import app.ui.listeners.EditingMainVolumeClickListener;

/**
 * Volume icon: switches the music stream between half volume and mute. The editor's name for EditingMainVolumeClickListener.
 */
public class VolumeClickListener extends EditingMainVolumeClickListener {
    public VolumeClickListener(EditingMainActivity activity) {
        super(activity);
    }
}
