/*
 * Seeking event listener that logs the target position of each event at error level under the
 * editing activity's tag. The cast to PlayerEvent.Seeking throws if it receives another event
 * type.
 */
package app.ui.listeners;

import android.util.Log;

import com.pribelio.ui.EditingMainActivity;

import com.kaltura.playkit.PKEvent;
import com.kaltura.playkit.PlayerEvent;

public final class SeekLogListener implements PKEvent.Listener {

    public static final SeekLogListener instance = new SeekLogListener();
    /**
     * INSTANCE refers to the same object as instance.
     */
    public static final SeekLogListener INSTANCE = instance;

    @Override
    public final void onEvent(PKEvent appendableSource) {
        Log.e(EditingMainActivity.TAG, new StringBuilder("prepareVideoPathseeking: ")
                .append(((PlayerEvent.Seeking) appendableSource).targetPosition).toString());
    }

    public SeekLogListener() {
    }
}
