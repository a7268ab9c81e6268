/*
 * Codec entry that serves the extensions aac and m4a, creating a new AudioEncoder per call.
 */
package app.audio;

public class AacFormatSpec implements SoundFile.Codec {

    @Override
    public SoundFile createInstance() {
        return new AudioEncoder();
    }

    @Override
    public String[] getSupportedExtensions() {
        return new String[]{"aac", "m4a"};
    }
}
