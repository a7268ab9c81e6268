/*
 * Shows a short toast asking the user to try another video whenever the registered player event
 * fires; the event itself is not read.
 */
package app.ui.ralterex;

import android.widget.Toast;

import com.kaltura.playkit.PKEvent;
import com.pribelio.ui.ralterex.AddRalteRexActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerErrorListener implements PKEvent.Listener {

    public final AddRalteRexActivity activity;

    @Override
    public final void onEvent(PKEvent event) {
        AddRalteRexActivity activity;

        activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Toast.makeText(activity, "Can't play this video, try another video!", Toast.LENGTH_SHORT).show();
    }

    public PlayerErrorListener(AddRalteRexActivity addRalteRexActivity) {
        super();
        activity = addRalteRexActivity;
    }
}
