/*
 * Reads a compressed file through the ffprobe and ffmpeg programs whose paths Loader.load returns.
 * ffprobe lists the first audio stream's sample rate and its packets' times, durations and byte
 * positions, and each packet becomes a frame; ffmpeg then decodes that stream to mono 16-bit PCM,
 * shared evenly over the frames for their levels. write cuts the chosen frames' time span out by
 * stream copy. read fills every field and f, so it must run first.
 */
package app.audio;

import org.bytedeco.javacpp.Loader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads a compressed audio file through ffmpeg: one frame per packet of the first audio stream
 * (times and byte offsets from ffprobe), levels from the decoded mono 16-bit samples (RMS / 128).
 * WriteFile copies the packets of the chosen frames into a new file of the same kind.
 */
public class AudioEncoder extends FrameSoundFile {

    private int samplesPerFrame;
    /**
     * Start time of each frame in seconds; write cuts at these.
     */
    private double[] frameTimes;
    private int[] frameOffsets;
    /**
     * End of the last packet, the stop time when a cut reaches the last frame.
     */
    private double endTime;

    @Override
    protected void read(File inputFile) throws IOException {
        f = inputFile;
        // Compact output with keys, one record per line, such as a packet line of pts_time,
        // duration_time and pos fields and a stream line with sample_rate.
        String probe = run(new String[]{Loader.load(org.bytedeco.ffmpeg.ffprobe.class), "-v", "error",
                "-select_streams", "a:0", "-show_entries", "stream=sample_rate:packet=pts_time,duration_time,pos",
                "-of", "compact=p=1:nk=0", inputFile.getAbsolutePath()}, null, 0);
        int sampleRate = 0;
        List<double[]> packets = new ArrayList<>();
        for (String line : probe.split("\n")) {
            String[] fields = line.trim().split("\\|");
            if (fields[0].equals("stream")) {
                sampleRate = (int) number(fields, "sample_rate", 0);
            } else if (fields[0].equals("packet")) {
                packets.add(new double[]{number(fields, "pts_time", Double.NaN),
                        number(fields, "duration_time", 0), number(fields, "pos", -1)});
            }
        }
        if (sampleRate <= 0 || packets.isEmpty()) {
            throw new IOException("No audio stream in " + inputFile);
        }
        numFrames = packets.size();
        frameTimes = new double[numFrames];
        frameOffsets = new int[numFrames];
        for (int i = 0; i < numFrames; i++) {
            double[] packet = packets.get(i);
            // A packet without a time is placed right after the previous one; e.g. previous at
            // 1.000 s lasting 0.026 s gives 1.026 s. A first packet without one starts at 0.
            frameTimes[i] = Double.isNaN(packet[0]) ? (i == 0 ? 0 : frameTimes[i - 1] + packets.get(i - 1)[1]) : packet[0];
            frameOffsets[i] = (int) packet[2];
        }
        endTime = frameTimes[numFrames - 1] + packets.get(numFrames - 1)[1];
        // A packet from the middle: the first may be shorter (encoder delay).
        samplesPerFrame = (int) Math.round(packets.get(numFrames / 2)[1] * sampleRate);

        // Expected PCM size for progress and the buffer: seconds times rate times 2 bytes; e.g. 10
        // s at 44100 Hz is 882000 bytes.
        long expectedBytes = (long) ((endTime - Math.max(0, frameTimes[0])) * sampleRate) * 2;
        ByteArrayOutputStream pcm = new ByteArrayOutputStream((int) Math.min(Integer.MAX_VALUE - 8, expectedBytes + 4096));
        run(new String[]{Loader.load(org.bytedeco.ffmpeg.ffmpeg.class), "-v", "error", "-i", inputFile.getAbsolutePath(),
                "-map", "0:a:0", "-ac", "1", "-f", "s16le", "-acodec", "pcm_s16le", "-"}, pcm, expectedBytes);
        byte[] samples = pcm.toByteArray();
        int total = samples.length / 2;
        frameValues = new int[numFrames];
        for (int i = 0; i < numFrames; i++) {
            // Samples are shared by proportion, not by samplesPerFrame, so the levels cover the
            // whole decoded length; e.g. 1000 samples over 3 frames give 0..333, 333..666 and
            // 666..1000.
            int from = (int) ((long) total * i / numFrames);
            int to = (int) ((long) total * (i + 1) / numFrames);
            double sum = 0;
            for (int s = from; s < to; s++) {
                // Little-endian 16-bit; the short cast folds the value into -32768..32767.
                double v = (short) ((samples[2 * s] & 0xff) | (samples[2 * s + 1] << 8));
                sum += v * v;
            }
            frameValues[i] = to > from ? (int) (Math.sqrt(sum / (to - from)) / 128.0) : 0;
        }
    }

    @Override
    protected void write(File outputFile, int startFrame, int numFrames) throws IOException {
        double start = Math.max(0, frameTimes[startFrame]);
        int end = startFrame + numFrames;
        double stop = end < this.numFrames ? frameTimes[end] : endTime;
        // Stream copy writes packets without decoding, and Locale.US keeps a dot as the decimal
        // separator whatever the device locale.
        run(new String[]{Loader.load(org.bytedeco.ffmpeg.ffmpeg.class), "-v", "error", "-y", "-i", f.getAbsolutePath(),
                "-ss", String.format(Locale.US, "%.6f", start), "-t", String.format(Locale.US, "%.6f", stop - start), "-map", "0:a:0", "-c:a", "copy",
                outputFile.getAbsolutePath()}, null, 0);
    }

    /**
     * Runs a tool; stdout goes to out (or is returned as text when out is null). Progress is
     * reported against expectedBytes of stdout, and a false answer stops the tool.
     */
    private String run(String[] command, ByteArrayOutputStream out, long expectedBytes) throws IOException {
        // stderr goes to a temp file, read only for an error message and deleted in finally, so no
        // second reader is needed while stdout is drained.
        File errors = File.createTempFile("audio", ".log");
        Process process = new ProcessBuilder(command).redirectError(errors).start();
        ByteArrayOutputStream text = out != null ? out : new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            byte[] buffer = new byte[64 * 1024];
            long lastReport = 0;
            boolean cancelled = false;
            int n;
            while ((n = in.read(buffer)) > 0) {
                text.write(buffer, 0, n);
                // Progress is reported about every 2% of the expected size and capped at 1.0.
                if (progressListener != null && expectedBytes > 0 && text.size() - lastReport > expectedBytes / 50) {
                    lastReport = text.size();
                    if (!progressListener.onProgress(Math.min(1.0, (double) text.size() / expectedBytes))) {
                        process.destroy();
                        cancelled = true;
                        break;
                    }
                }
            }
            // waitFor follows the end of stdout; a nonzero exit after a cancel is not reported as
            // an error.
            int code = process.waitFor();
            if (code != 0 && !cancelled) {
                throw new IOException(command[0] + " failed (" + code + "): "
                        + new String(java.nio.file.Files.readAllBytes(errors.toPath())).trim());
            }
        } catch (InterruptedException e) {
            process.destroy();
            throw new IOException(e);
        } finally {
            errors.delete();
        }
        return out != null ? null : text.toString();
    }

    /**
     * Finds the key=value field; a missing key or a value that does not parse as a number gives
     * fallback.
     */
    private static double number(String[] fields, String key, double fallback) {
        for (String field : fields) {
            if (field.startsWith(key + "=")) {
                try {
                    return Double.parseDouble(field.substring(key.length() + 1));
                } catch (NumberFormatException e) {
                    return fallback;
                }
            }
        }
        return fallback;
    }

    @Override
    public int GetSamplesPerFrame() {
        return samplesPerFrame;
    }

    @Override
    public int getFrameOffset(int frame) {
        return frameOffsets[frame];
    }
}
