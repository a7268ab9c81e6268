package app.audio;

/**
 * Handles the ogg extension. Each createInstance call returns a new AudioEncoder, the reader of
 * compressed audio.
 */
public class OggFormatSpec extends AacFormatSpec {

    @Override
    public String[] getSupportedExtensions() {
        return new String[]{"ogg"};
    }
}
