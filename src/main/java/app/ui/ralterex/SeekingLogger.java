package app.ui.ralterex;

import android.util.Log;

import com.kaltura.playkit.PKEvent;
import com.pribelio.ui.ralterex.AddRalteRexActivity;

import com.kaltura.playkit.PlayerEvent;

import kotlin.jvm.internal.Intrinsics;

/** Logs the position of seek events. */
public final class SeekingLogger implements PKEvent.Listener {
    public final AddRalteRexActivity activity;

    /**
     * Casts the event to PlayerEvent.Seeking, so an event of any other type throws ClassCastException.
     */
    @Override
    public final void onEvent(PKEvent targetEvent) {
        AddRalteRexActivity activity;
        PlayerEvent.Seeking event;
        activity = this.activity;
        event = (PlayerEvent.Seeking) targetEvent;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Written at error level under the activity's TAG.
        Log.e(activity.TAG, Intrinsics.stringPlus("prepareVideoPathseeking: ", event.targetPosition));
    }

    public SeekingLogger(AddRalteRexActivity addRalteRexActivity) {
        super();
        this.activity = addRalteRexActivity;
    }
}
