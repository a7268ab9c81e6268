package app.audio;

/**
 * Handles the mp3 extension. Each createInstance call returns a new AudioEncoder, the reader of
 * compressed audio.
 */
public class Mp3FormatSpec extends AacFormatSpec {

    @Override
    public String[] getSupportedExtensions() {
        return new String[]{"mp3"};
    }
}
