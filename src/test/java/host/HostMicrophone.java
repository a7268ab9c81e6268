/*
 * Generates a 440 Hz sine at amplitude 8000 and sleeps for the length of each buffer, so reads
 * arrive at the pace of real time.
 */
package host;

import android.media.AudioRecord;

import org.robolectric.shadows.ShadowAudioRecord;

/** The device's microphone: a 440 Hz tone, handed to the recorder at the pace of real time. */
final class HostMicrophone implements ShadowAudioRecord.AudioRecordSource {
    private final int rate;
    private final int channels;
    private long frames;

    HostMicrophone(AudioRecord record) {
        rate = record.getSampleRate();
        channels = record.getChannelCount();
    }

    @Override
    public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
        try {
            // size counts samples over all channels; for example, 4410 mono samples at 44100 Hz
            // sleep 100 ms.
            long nanos = size * 1_000_000_000L / (channels * rate);
            Thread.sleep(nanos / 1_000_000, (int) (nanos % 1_000_000));
        } catch (InterruptedException e) {
            return 0;
        }
        for (int i = 0; i < size; i++) {
            // frames carries the position across reads so the wave continues smoothly; i /
            // channels gives each channel of one interleaved frame the same sample.
            data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * (frames + i / channels) / rate));
        }
        frames += size / channels;
        return size;
    }
}
