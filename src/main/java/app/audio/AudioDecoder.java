/*
 * Walks the RIFF chunks of a wav file, keeping the fmt chunk body and the position and size of the
 * data chunk, then streams the data once to give one level per 1024-block frame in the inherited
 * frameValues. read must run before the other methods: write reopens the same file f and copies
 * data bytes from dataOffset under a header built from the kept fmt chunk.
 */
package app.audio;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Reads a wav file (integer PCM of 8, 16, 24 or 32 bits, or 32-bit float) straight from its
 * bytes. A frame is SAMPLES_PER_FRAME samples; its level is the RMS over all channels on a
 * 16-bit scale divided by 128. WriteFile copies the frames' bytes under a new header.
 */
public class AudioDecoder extends FrameSoundFile {

    /**
     * Sample blocks per frame, one sample per channel each; at 44.1 kHz a frame spans about 23 ms.
     */
    public static final int SAMPLES_PER_FRAME = 1024;

    /**
     * The fmt chunk body as read, written back unchanged so a cut keeps the source format.
     */
    private byte[] fmtChunk;
    private long dataOffset;
    private long dataSize;
    /**
     * Bytes per block of all channels, e.g. 4 for 16-bit stereo; it converts frames to byte
     * offsets.
     */
    private int blockAlign;

    @Override
    protected void read(File inputFile) throws IOException {
        f = inputFile;
        long fileSize = inputFile.length();
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(inputFile)))) {
            byte[] id = new byte[4];
            in.readFully(id);
            String riff = new String(id, "US-ASCII");
            readInt(in);
            in.readFully(id);
            if (!"RIFF".equals(riff) || !"WAVE".equals(new String(id, "US-ASCII"))) {
                throw new IOException("Not a wav file: " + inputFile);
            }
            // pos tracks the file offset by hand, since the stream gives none: 12 header bytes so
            // far.
            long pos = 12;
            while (true) {
                try {
                    in.readFully(id);
                } catch (EOFException e) {
                    throw new IOException("No data chunk in " + inputFile);
                }
                // Chunk sizes are unsigned 32-bit, so the int is widened by mask; -1 becomes
                // 4294967295.
                long size = readInt(in) & 0xffffffffL;
                pos += 8;
                String chunk = new String(id, "US-ASCII");
                if ("fmt ".equals(chunk)) {
                    fmtChunk = new byte[(int) size];
                    in.readFully(fmtChunk);
                    pos += size;
                    // RIFF pads odd-sized chunks to an even length, so one pad byte follows, e.g.
                    // after a 19-byte fmt.
                    if ((size & 1) != 0) {
                        in.skipBytes(1);
                        pos++;
                    }
                } else if ("data".equals(chunk)) {
                    if (fmtChunk == null) {
                        throw new IOException("No fmt chunk before data in " + inputFile);
                    }
                    dataOffset = pos;
                    // A recorder that was stopped before it wrote the size leaves 0 or -1 here.
                    dataSize = (size == 0 || size == 0xffffffffL || pos + size > fileSize) ? fileSize - pos : size;
                    // The stream now sits at the first data byte, so levels are computed here and
                    // any chunk after data is never read.
                    readSamples(in);
                    return;
                } else {
                    skipFully(in, size + (size & 1));
                    pos += size + (size & 1);
                }
            }
        }
    }

    private void readSamples(InputStream in) throws IOException {
        // Fields sit at fixed little-endian offsets: format tag 0, channels 2, block align 12,
        // bits per sample 14.
        int format = le16(fmtChunk, 0);
        int channels = le16(fmtChunk, 2);
        blockAlign = le16(fmtChunk, 12);
        int bits = le16(fmtChunk, 14);
        // WAVE_FORMAT_EXTENSIBLE keeps the real format in the first two bytes of its sub-format at
        // offset 24.
        if (format == 0xFFFE && fmtChunk.length >= 26) {
            format = le16(fmtChunk, 24);
        }
        int bytesPerSample = bits / 8;
        boolean supported = channels > 0 && blockAlign == channels * bytesPerSample
                && ((format == 1 && bytesPerSample >= 1 && bytesPerSample <= 4) || (format == 3 && bits == 32));
        if (!supported) {
            throw new IOException("Unsupported wav format " + format + " with " + bits + " bits");
        }
        long totalSamples = dataSize / blockAlign;
        // Rounds up so a short last frame still gets a level; e.g. 2500 blocks give 3 frames, the
        // last holding 452.
        numFrames = (int) ((totalSamples + SAMPLES_PER_FRAME - 1) / SAMPLES_PER_FRAME);
        frameValues = new int[numFrames];
        byte[] frame = new byte[SAMPLES_PER_FRAME * blockAlign];
        long left = totalSamples * blockAlign;
        for (int i = 0; i < numFrames; i++) {
            int len = (int) Math.min(frame.length, left);
            int read = 0;
            // read may return fewer bytes than asked, so it loops; at end of stream the frame
            // keeps what arrived.
            while (read < len) {
                int n = in.read(frame, read, len - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            left -= len;
            double sum = 0;
            int count = read / bytesPerSample;
            for (int s = 0; s < count; s++) {
                double v = sample(frame, s * bytesPerSample, bytesPerSample, format == 3);
                sum += v * v;
            }
            // RMS in -1..1 times 32768 / 128, the compressed reader's scale; a full-scale square
            // wave gives 256.
            frameValues[i] = count == 0 ? 0 : (int) (Math.sqrt(sum / count) * 32768.0 / 128.0);
            // Progress goes out every 64 frames; a false answer stops reading and later frames
            // keep level 0.
            if (progressListener != null && (i & 63) == 0
                    && !progressListener.onProgress((double) i / numFrames)) {
                return;
            }
        }
    }

    /** One sample scaled to -1..1. */
    private static double sample(byte[] b, int off, int bytes, boolean isFloat) {
        if (isFloat) {
            return Float.intBitsToFloat(le32(b, off));
        }
        switch (bytes) {
            case 1:
                return ((b[off] & 0xff) - 128) / 128.0;
            case 2:
                return (short) le16(b, off) / 32768.0;
            case 3:
                // The top byte is left unmasked so its sign carries through the shift, giving a
                // signed 24-bit value over 2^23.
                return (((b[off] & 0xff) | ((b[off + 1] & 0xff) << 8) | (b[off + 2] << 16))) / 8388608.0;
            default:
                return le32(b, off) / 2147483648.0;
        }
    }

    @Override
    protected void write(File outputFile, int startFrame, int numFrames) throws IOException {
        // Frames become byte offsets clamped to dataSize; e.g. frame 10 of 16-bit stereo starts 10
        // * 1024 * 4 = 40960 bytes in.
        long start = Math.min(dataSize, (long) startFrame * SAMPLES_PER_FRAME * blockAlign);
        long length = Math.min(dataSize - start, (long) numFrames * SAMPLES_PER_FRAME * blockAlign);
        try (RandomAccessFile in = new RandomAccessFile(f, "r");
             OutputStream out = new BufferedOutputStream(new FileOutputStream(outputFile))) {
            // Counts all bytes after the RIFF header: 'WAVE', the fmt chunk header, body and pad,
            // and the data chunk header, body and pad.
            long riffSize = 4 + 8 + fmtChunk.length + (fmtChunk.length & 1) + 8 + length + (length & 1);
            out.write("RIFF".getBytes("US-ASCII"));
            writeInt(out, (int) riffSize);
            out.write("WAVEfmt ".getBytes("US-ASCII"));
            writeInt(out, fmtChunk.length);
            out.write(fmtChunk);
            if ((fmtChunk.length & 1) != 0) {
                out.write(0);
            }
            out.write("data".getBytes("US-ASCII"));
            writeInt(out, (int) length);
            in.seek(dataOffset + start);
            byte[] buffer = new byte[64 * 1024];
            long left = length;
            while (left > 0) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                if (n < 0) {
                    break;
                }
                out.write(buffer, 0, n);
                left -= n;
            }
            if ((length & 1) != 0) {
                out.write(0);
            }
        }
    }

    @Override
    public int GetSamplesPerFrame() {
        return SAMPLES_PER_FRAME;
    }

    @Override
    public int getFrameOffset(int frame) {
        // With 16-bit mono a frame spans 2048 bytes, so frame 3 sits at dataOffset + 6144.
        return (int) (dataOffset + (long) frame * SAMPLES_PER_FRAME * blockAlign);
    }

    private static int readInt(DataInputStream in) throws IOException {
        byte[] b = new byte[4];
        in.readFully(b);
        return le32(b, 0);
    }

    /**
     * skipBytes may skip fewer bytes than asked, so it repeats; no progress means the file ended
     * early.
     */
    private static void skipFully(DataInputStream in, long n) throws IOException {
        while (n > 0) {
            int skipped = in.skipBytes((int) Math.min(n, Integer.MAX_VALUE));
            if (skipped <= 0) {
                throw new EOFException();
            }
            n -= skipped;
        }
    }

    private static int le16(byte[] b, int off) {
        return (b[off] & 0xff) | ((b[off + 1] & 0xff) << 8);
    }

    private static int le32(byte[] b, int off) {
        return (b[off] & 0xff) | ((b[off + 1] & 0xff) << 8) | ((b[off + 2] & 0xff) << 16) | (b[off + 3] << 24);
    }

    private static void writeInt(OutputStream out, int v) throws IOException {
        out.write(v);
        out.write(v >> 8);
        out.write(v >> 16);
        out.write(v >> 24);
    }
}
