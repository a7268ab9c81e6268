/*
 * Codec entry that serves the extension wav, creating a new AudioDecoder per call.
 */
package app.audio;

public class WavFormatSpec implements SoundFile.Codec {

    @Override
    public SoundFile createInstance() {
        return new AudioDecoder();
    }

    @Override
    public String[] getSupportedExtensions() {
        return new String[]{"wav"};
    }
}
