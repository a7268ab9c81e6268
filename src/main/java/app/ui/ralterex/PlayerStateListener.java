package app.ui.ralterex;

import android.util.Log;
import android.widget.SeekBar;

import com.pribelio.ui.ralterex.AddRalteRexActivity;

import d.h.d.j0;
import d.h.d.l0;

import g.o.b.h_2;

public final class PlayerStateListener implements d.h.d.q.a {

    public final AddRalteRexActivity activity;

    /**
     * Case 1 logs and sets needsRestart. Case 2 clears it, sets the seek bar maximum from the
     * player and calls f(). Case 3 clears it. Any other state leaves everything unchanged.
     */
    @Override
    public final void a(d.h.d.q playerEvent) {
        boolean z;
        j0.o event;
        int REQUEST_VIDEO_SAVE;
        AddRalteRexActivity activity = this.activity;
        event = (j0.o) playerEvent;
        REQUEST_VIDEO_SAVE = AddRalteRexActivity.REQUEST_VIDEO_SAVE;
        h_2.e(activity, "this$0");
        h_2.e(event, "event");
        l0 state = event.b;
        int stateIndex;
        if (state == null) {
            // A null state maps to -1, which matches no case.
            stateIndex = -1;
        } else {
            stateIndex = AddRalteRexActivity.a.$SwitchMap$d$h$d$l0[state.ordinal()];
        }
        z = false;
        if (stateIndex != 1) {
            if (stateIndex != 2) {
                if (stateIndex == 3) {
                    activity.needsRestart = z;
                }
            } else {
                activity.needsRestart = false;
                SeekBar seekBar = activity.seekBar;
                h_2.c(seekBar);
                d.h.e.d_2 playerController = activity.player;
                h_2.c(playerController);
                // Narrowed to int because setMax takes an int.
                seekBar.setMax((int) playerController.c());
                d.h.e.d_2 controller2 = activity.player;
                h_2.c(controller2);
                controller2.f();
                return;
            }
        } else {
            Log.e(activity.TAG, h_2.j("prepareVideoPath:  ", event.b));
            z = true;
            activity.needsRestart = z;
        }
    }

    public PlayerStateListener(AddRalteRexActivity activity) {
        super();
        this.activity = activity;
    }
}
