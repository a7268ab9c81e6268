/*
 * Runnable that reaches the audio trimmer through the loading runnable it was built with and calls
 * handleReadError on it.
 */
package app.ui.listeners;

import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.AudioTrimmerActivity;

import java.io.IOException;

public final class ReadErrorNotifier implements Runnable {
    public final AudioLoadRunnable    activity;
    public final IOException   exception;

    public ReadErrorNotifier( AudioLoadRunnable  activity,  IOException ex ) {
        this.activity = activity;
        this.exception = ex;
    }

    @Override
    public final void run() {
        final AudioTrimmerActivity  activity = this.activity.activity;
        activity.getResources().getText(R.string.read_error);
        activity.handleReadError();
    }
}
