/*
 * Runs the sticker export. It shows a cancellable spinner and prepares the stickers off the main
 * thread. Once the activity's job completes, it either starts the ffmpeg run or reports the
 * failure.
 */
package app.ui.ralterex

import android.widget.Toast
import app.editor.overlay.OverlayInputList
import com.kaopiz.kprogresshud.KProgressHUD
import com.pribelio.duet.maker.trim.free.R
import com.pribelio.ui.ralterex.AddRalteRexActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

suspend fun processStickers(activity: AddRalteRexActivity) {
    // Throws if the activity has no sticker list, before any spinner shows.
    val clipList = activity.stickerList!!
    activity.progressHud = KProgressHUD.create(activity)
        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
        .setLabel("Please wait")
        .setDetailsLabel("Loading Stickers")
        .setCancellable(true)
        .setAnimationSpeed(2)
        .setDimAmount(0.5f)
        .show()
    // RotateStickersTask's work runs on the Default dispatcher, and processStickers resumes only
    // after it returns.
    withContext(Dispatchers.Default) {
        RotateStickersTask(clipList, activity, null).invokeSuspend(Unit)
    }
    // The handler runs at once if the job has already completed. A failed or cancelled job passes
    // a non-null cause, which shows the damaged-file toast and closes the activity.
    activity.getJob().invokeOnCompletion { t ->
        if (t != null) {
            Toast.makeText(
                activity, activity.resources.getString(R.string.video_file_demaged_unsupported),
                Toast.LENGTH_SHORT
            ).show()
            activity.finish()
            return@invokeOnCompletion
        }
        activity.progressHud?.let {
            if (it.isShowing()) {
                it.dismiss()
            }
        }
        val imageList = activity.stickerImageList
        // With no sticker images (a sticker could not be saved) no ffmpeg run starts and the
        // export's error shows.
        if (imageList.size > 0) {
            val overlayList = OverlayInputList(activity.videoPath)
            // The runner builds its command when the activity's handler runs it, not here.
            activity.handler.post(
                FfmpegCommandRunner(
                    imageList,
                    overlayList,
                    activity
                )
            )
        } else {
            Toast.makeText(activity, activity.resources.getString(R.string.overlay_export_failed), Toast.LENGTH_SHORT)
                .show()
        }
    }
}

/**
 * The export coroutine's body as a block for launch: it runs processStickers for the activity.
 * The continuation argument is not used.
 */
class StickerProcessingCoroutine(
    private val activity: AddRalteRexActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        processStickers(activity)
    }
}
