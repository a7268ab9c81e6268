/*
 * Opens audio files by picking a decoder from the lowercase extension of the file name and letting
 * that decoder build and fill a SoundFile. The static initializer runs once at class load and
 * fills both extensions and codecsByExtension from CODECS, so open can look up decoders with no
 * setup call. open checks that the file exists, has the chosen codec create a fresh instance,
 * stores the caller's progress listener on it, and only then calls ReadFile on that instance.
 */
package app.audio;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class SoundFile {
    // Progress listener interface.
    public interface ProgressListener {
        boolean onProgress(double frac);
    }

    /**
     * Listener handed over by open
     */
    public ProgressListener progressListener = null;

    // Actual audio file
    public File f = null;

    /**
     * Throws FileNotFoundException when the path does not exist, but returns null, with no
     * exception, when the name has no extension or no codec claims it.
     */
    public static SoundFile open(String filename,
                                 ProgressListener progressListener)
            throws java.io.FileNotFoundException {
        Log.e("SoundFile", "devlog............................1");
        File inputFile = new File(filename);
        if (!inputFile.exists()) {
            Log.e("SoundFile", "devlog............................1.1");
            throw new java.io.FileNotFoundException(filename);
        }
        Log.e("SoundFile", "devlog............................1.2");

        // Example: "Song.Final.MP3" becomes ["song", "final", "mp3"] and "mp3" is used; "track"
        // gives one part and returns null; split drops trailing empty strings, so "song." also
        // gives one part, while ".mp3" gives ["", "mp3"] and still works.
        String[] components = inputFile.getName().toLowerCase().split("\\.");
        Log.e("SoundFile", "devlog............................1.3");
        if (components.length < 2) {
            Log.e("SoundFile", "devlog............................1.4");
            return null;
        }
        Log.e("SoundFile", "devlog............................1.5");
        // The lookup is an exact key match on the already lowercased extension, so only lowercase
        // keys from getSupportedExtensions can ever be found.
        Codec decoder = codecsByExtension.get(components[components.length - 1]);
        Log.e("SoundFile", "devlog............................1.6");
        if(decoder==null)
        {
            Log.e("SoundFile", "devlog............................1.7");
            return null;
        }
        Log.e("SoundFile", "devlog............................1.8");
        // Each call gets its own instance from the codec, so listener and file state are not
        // shared between opened files.
        SoundFile f = decoder.createInstance();
        Log.e("SoundFile", "devlog............................1.8.1");
        f.progressListener = progressListener;
        Log.e("SoundFile", "devlog............................1.8.2");
        Log.e("SoundFile", "devlog............................1.8.3 f is not null");
        f.ReadFile(inputFile);
        Log.e("SoundFile", "devlog............................1.9");

        return f;
    }

    public interface Codec {

        SoundFile createInstance();
        String[] getSupportedExtensions();
    }

    /**
     * Order matters: if two codecs list the same extension, the later one wins in
     * codecsByExtension, while extensions keeps one entry per listing, duplicates included.
     */
    public static Codec[] CODECS = new Codec[] {
            new AacFormatSpec(), new Mp3FormatSpec(), new OggFormatSpec() , new WavFormatSpec()
    };
    public static ArrayList<String> extensions = new ArrayList<>();

    public static   HashMap<String, Codec> codecsByExtension = new HashMap<>();
    static {

        for (Codec codec : CODECS) {
            for (String extension : codec.getSupportedExtensions()) {
                extensions.add(extension);
                codecsByExtension.put(extension, codec);
            }
        }
    }

    // Not supported by the base class
    public void ReadFile(File f) {
        throw null;
    }

    public void WriteFile(File outputFile,
                             int startFrame, int numFrames) {
        throw null;
    }

    public int[] getFrameValues() {
        throw null;
    }

    public int getNumFrames() {
        throw null;
    }

    public int GetSamplesPerFrame() {
        throw null;
    }


    public int getFrameCount() {
        throw null;
    }

    /**
     * The base class reports -1 for any frame index.
     */
    public int getFrameOffset(int frame) {
        return -1;
    }
}
