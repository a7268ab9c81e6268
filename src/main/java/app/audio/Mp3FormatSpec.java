package app.audio;

/**
 * Handles the mp3 extension. Each createInstance call returns a new AudioEncoder, the reader of
 * compressed audio.
 */
public class Mp3FormatSpec implements SoundFile.Codec {

    @Override
    public SoundFile createInstance() {
        return new AudioEncoder();
    }

    @Override
    public String[] getSupportedExtensions() {
        return new String[]{"mp3"};
    }
}
