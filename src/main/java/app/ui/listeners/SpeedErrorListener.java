/*
 * Shows a toast when the speed screen's player reports an error. The cast fails for any event that
 * is not PlayerEvent.Error, and the error details are not read.
 */
package app.ui.listeners;

import com.kaltura.playkit.PKEvent;
import com.kaltura.playkit.PlayerEvent;
import android.widget.Toast;

import com.pribelio.ui.SpeedActivity;


public final class SpeedErrorListener implements PKEvent.Listener {
    public final SpeedActivity activity;

    public SpeedErrorListener(SpeedActivity speedActivity) {
        this.activity = speedActivity;
    }

    @Override
    public final void onEvent(PKEvent appendableSource) {
        SpeedActivity speedActivity = this.activity;
        PlayerEvent.Error errorEvent = (PlayerEvent.Error) appendableSource;
        Toast.makeText(speedActivity, "Can't play this video, try another video!", Toast.LENGTH_SHORT).show();
    }
}
