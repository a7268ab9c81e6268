package app.ui.listeners;

import android.util.Log;
import android.widget.SeekBar;

import com.pribelio.ui.MergeVideoActivity;

public final class PlayerEventListener implements d.h.d.q.a {
    public final MergeVideoActivity    activity;

    public PlayerEventListener( MergeVideoActivity  activity) {
        this.activity = activity;
    }

    @Override
    public final void a(d.h.d.q event) {
        MergeVideoActivity activity;
        d.h.d.j0.o statusEvent ;
        activity = this.activity;
        statusEvent  = (d.h.d.j0.o)event;

        d.h.d.l0 state = statusEvent.b;
        // A null state maps to -1, which matches no case, so isPreparing stays as it is.
        switch (state == null ? -1 : MergeVideoActivity.SwitchMaps.$SwitchMap$d$h$d$l0[state.ordinal()]) {
            case 1:
                Log.e(MergeVideoActivity.TAG, "prepareVideoPath:  " + statusEvent.b);
                activity.isPreparing = true;
                break;
            case 2:
                // onVideoReady runs before isPreparing is cleared. The seek bar max is then set
                // from player.c(), cast to int.
                activity.onVideoReady();
                activity.isPreparing = false;
                SeekBar seekBar2 = activity.seekBar;
                d.h.e.d_2 controller2 = activity.player;
                seekBar2.setMax((int) controller2.c());
                d.h.e.d_2 controller3 = activity.player;
                controller3.f();
                break;
            case 3:
                activity.isPreparing = false;
                break;
        }
    }
}
