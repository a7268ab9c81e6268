package app.editor.listener;

import com.pribelio.ui.EditingMainActivity;

import app.ui.listeners.VolumeSeekListener;

/**
 * Volume bar: sets the music stream volume when the drag ends. The editor's name for VolumeSeekListener.
 */
public class VolumeRangeListener extends VolumeSeekListener {
    public VolumeRangeListener(EditingMainActivity activity) {
        super(activity);
    }
}
