package app.editor.recorder.config;

import android.media.AudioFormat;

/**
 * Channel layout of the recording. Travels as the "channel" extra of RecordingActivity.
 */
public enum AudioChannel {
    STEREO(AudioFormat.CHANNEL_IN_STEREO, 2);

    private final int channel;
    private final int count;

    AudioChannel(int channel, int count) {
        this.channel = channel;
        this.count = count;
    }

    /** The AudioFormat.CHANNEL_IN_* mask. */
    public int getChannel() {
        return channel;
    }

    /** Number of channels (2 for stereo). */
    public int getCount() {
        return count;
    }
}
