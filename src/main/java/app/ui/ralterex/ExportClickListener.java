package app.ui.ralterex;

import android.view.View;
import android.widget.Toast;

import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.ralterex.AddRalteRexActivity;
import com.xiaopo.flying.sticker.StickerView;

import d.n.a.a.f_2;

import g.o.b.h_2;

import h.a.c1;
import h.a.f1;
import h.a.h0;
import h.a.x;
import h.a.x0;

import java.util.List;

public final class ExportClickListener implements View.OnClickListener {

    public final AddRalteRexActivity activity;

    /**
     * Copies the current stickers into the activity. Export starts only when there is at least
     * one; with none, a long toast asks the user to add one.
     */
    @Override
    public final void onClick(View view) {
        AddRalteRexActivity activity;
        h.a.p job;
        x defaultDispatcher;
        f1 mainCoroutineDispatcher;
        x0 launchedJob;

        activity = this.activity;
        int REQUEST_VIDEO_SAVE = AddRalteRexActivity.REQUEST_VIDEO_SAVE;
        h_2.e(activity, "this$0");
        StickerView stickerView = activity.stickerView;
        h_2.c(stickerView);
        List<f_2> stickerList = stickerView.getStickers();
        activity.stickers = stickerList;
        h_2.c(stickerList);
        if (stickerList.size() > 0) {
            job = d.m.c.c_2.b(null, 1, null);
            defaultDispatcher = h0.a;
            mainCoroutineDispatcher = h.a.u1.l_2.c;
            // The launched StickerProcessingCoroutine job is stored in exportJob, replacing any
            // earlier job.
            launchedJob = d.m.c.c_2.U(d.m.c.c_2.a(g.m.f_2.a.a_2.d((c1) job, mainCoroutineDispatcher)), null, null, new StickerProcessingCoroutine(activity, null), 3, null);
            h_2.e(launchedJob, "<set-?>");
            activity.exportJob = launchedJob;
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.at_least_one_stickers), 1).show();
        }
    }

    public ExportClickListener(AddRalteRexActivity addRalteRexActivity) {
        super();
        this.activity = addRalteRexActivity;
    }
}
