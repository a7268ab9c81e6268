package app.ui.listeners;

import app.audio.SoundFile;
import com.pribelio.ui.AudioTrimmerActivity;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Reads one audio file off the UI thread and hands the result, or the read error, back to the
 * AudioTrimmerActivity on its UI thread.
 */
public final class AudioLoadRunnable implements Runnable {
    public final AudioTrimmerActivity activity;
    public final String path;

    public AudioLoadRunnable(AudioTrimmerActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void run() {
        try {
            final SoundFile soundFile = SoundFile.open(path, new AudioTrimmerProgressListener(activity));
            if (soundFile == null) {
                throw new IOException("No reader for " + path);
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.onAudioLoaded(soundFile, path);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            activity.runOnUiThread(new ReadErrorNotifier(this, e));
        } catch (UncheckedIOException e) {
            // the readers' way of failing through SoundFile.ReadFile
            e.printStackTrace();
            activity.runOnUiThread(new ReadErrorNotifier(this, e.getCause()));
        }
    }
}
