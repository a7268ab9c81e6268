package app.audio;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * What the wav and the compressed-audio readers share: the frames' levels, and reading and writing
 * that may fail with an IOException SoundFile declares not (the loader unwraps it).
 */
public abstract class FrameSoundFile extends SoundFile {

    protected int numFrames;
    protected int[] frameValues;

    protected abstract void read(File inputFile) throws IOException;

    protected abstract void write(File outputFile, int startFrame, int numFrames) throws IOException;

    @Override
    public void ReadFile(File inputFile) {
        try {
            read(inputFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void WriteFile(File outputFile, int startFrame, int numFrames) {
        try {
            write(outputFile, startFrame, numFrames);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public int[] getFrameValues() {
        return frameValues;
    }

    @Override
    public int getNumFrames() {
        return numFrames;
    }

    @Override
    public int getFrameCount() {
        return numFrames;
    }
}
