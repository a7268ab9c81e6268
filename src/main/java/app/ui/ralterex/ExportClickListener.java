/*
 * Export click handler: snapshots the stickers currently on stickerView into activity.stickers
 * and, if there is at least one, launches StickerProcessingCoroutine and keeps its Job in
 * activity.exportJob. With no stickers it shows a long toast instead and launches nothing.
 */
package app.ui.ralterex;

import android.view.View;
import android.widget.Toast;

import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.ralterex.AddRalteRexActivity;
import com.xiaopo.flying.sticker.StickerView;

import com.xiaopo.flying.sticker.Sticker;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.MainCoroutineDispatcher;

import java.util.List;

public final class ExportClickListener implements View.OnClickListener {

    public final AddRalteRexActivity activity;

    @Override
    public final void onClick(View view) {
        AddRalteRexActivity activity;
        CompletableJob job;
        CoroutineDispatcher defaultDispatcher;
        MainCoroutineDispatcher mainCoroutineDispatcher;
        Job launchedJob;

        activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        StickerView stickerView = activity.stickerView;
        Intrinsics.checkNotNull(stickerView);
        List<Sticker> stickerList = stickerView.getStickers();
        activity.stickers = stickerList;
        Intrinsics.checkNotNull(stickerList);
        if (stickerList.size() > 0) {
            // A new Job with no parent is made per click, so each export gets its own scope that
            // is not a child of any other job.
            job = JobKt.Job((Job) null);
            defaultDispatcher = Dispatchers.getDefault();
            mainCoroutineDispatcher = Dispatchers.getMain();
            // The coroutine runs on the main dispatcher and, with CoroutineStart.DEFAULT, is
            // scheduled to start right away.
            launchedJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(job.plus(mainCoroutineDispatcher)), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StickerProcessingCoroutine(activity, null));
            Intrinsics.checkNotNullParameter(launchedJob, "<set-?>");
            // A second click overwrites this reference without cancelling the job launched
            // earlier.
            activity.exportJob = launchedJob;
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.at_least_one_stickers), Toast.LENGTH_LONG).show();
        }
    }

    public ExportClickListener(AddRalteRexActivity addRalteRexActivity) {
        super();
        this.activity = addRalteRexActivity;
    }
}
