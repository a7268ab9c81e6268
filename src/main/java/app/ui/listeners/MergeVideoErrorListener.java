/*
 * Shows a short, fixed toast on the merge screen whenever the player reports the event this
 * listener is registered for; the event itself is never read.
 */
package app.ui.listeners;

import com.kaltura.playkit.PKEvent;
import android.widget.Toast;

import com.pribelio.ui.MergeVideoActivity;

public final class MergeVideoErrorListener implements PKEvent.Listener {
    public final MergeVideoActivity activity;

    public MergeVideoErrorListener(MergeVideoActivity activity) {
        this.activity = activity;
    }

    @Override public final void onEvent(PKEvent e) {
        Toast.makeText(activity, "Can't play this video, try another video!", Toast.LENGTH_SHORT).show();
    }
}
