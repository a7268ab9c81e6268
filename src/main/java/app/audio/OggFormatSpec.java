package app.audio;

/**
 * Handles the ogg extension. Each createInstance call returns a new AudioEncoder, the reader of
 * compressed audio.
 */
public class OggFormatSpec implements SoundFile.Codec {

    @Override
    public SoundFile createInstance() {
        return new AudioEncoder();
    }

    @Override
    public String[] getSupportedExtensions() {
        return new String[]{"ogg"};
    }
}
