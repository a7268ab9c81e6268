package app.editor.recorder.config;

import android.media.MediaRecorder;

/**
 * Where the recorder takes its sound from. Travels as the "source" extra of RecordingActivity.
 */
public enum AudioSource {
    MIC(MediaRecorder.AudioSource.MIC);

    private final int source;

    AudioSource(int source) {
        this.source = source;
    }

    /** The MediaRecorder.AudioSource value. */
    public int getSource() {
        return source;
    }
}
