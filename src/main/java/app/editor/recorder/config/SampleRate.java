package app.editor.recorder.config;

/**
 * Sample rate of the recording. Travels as the "sampleRate" extra of RecordingActivity.
 */
public enum SampleRate {
    HZ_48000(48000);

    private final int sampleRate;

    SampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /** The rate in Hz. */
    public int getSampleRate() {
        return sampleRate;
    }
}
