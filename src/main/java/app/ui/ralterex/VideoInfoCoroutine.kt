/*
 * Prepares the clip for editing once the activity's job finishes. It reads video info off the main
 * thread and builds a player that shows the video. It derives the duration in whole seconds and
 * settles which file path later steps use. A failed job, or a clip of one second or less, closes
 * the activity with a toast.
 */
package app.ui.ralterex

import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import app.ads.AdUtils
import com.pribelio.app.MyApplication
import com.pribelio.duet.maker.trim.free.R
import com.pribelio.ui.ralterex.AddRalteRexActivity
import com.kaltura.playkit.PKMediaEntry
import com.kaltura.playkit.PKMediaFormat
import com.kaltura.playkit.PKMediaSource
import com.kaltura.playkit.PlayerEvent
import com.kaltura.tvplayer.KalturaBasicPlayer
import com.kaltura.tvplayer.PlayerInitOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import java.io.IOException
import java.util.concurrent.TimeUnit

suspend fun loadVideoInfo(activity: AddRalteRexActivity) {
    withContext(Dispatchers.Default) {
        // VideoInfoLoader runs on the Default dispatcher and must return before the completion
        // handler is attached.
        VideoInfoLoader(activity, null).invokeSuspend(Unit)
    }
    // Runs at once if the job has already completed; any non-null cause, cancellation included,
    // ends the activity.
    activity.getJob().invokeOnCompletion { throwable ->
        if (throwable != null) {
            Toast.makeText(
                activity, activity.resources.getString(R.string.video_file_demaged_unsupported),
                Toast.LENGTH_SHORT
            ).show()
            activity.finish()
            return@invokeOnCompletion
        }
        val options = PlayerInitOptions()
        activity.player = KalturaBasicPlayer.create(activity, options)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER
        val controller = activity.player!!
        controller.setPlayerView(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val view = controller.playerView
        val ll = activity.playerBinding!!.rootplay
        ll.addView(view)
        // The entry holds exactly one MP4 source whose id and url are both the current videoPath.
        // It is read before the path is updated at the end of this block.
        val request = PKMediaEntry()
        request.id = activity.mediaEntryId
        request.mediaType = PKMediaEntry.MediaEntryType.Unknown
        val sourceList = ArrayList<PKMediaSource>()
        val source = PKMediaSource()
        source.id = activity.videoPath
        source.url = activity.videoPath
        source.mediaFormat = PKMediaFormat.mp4
        sourceList.add(source)
        request.sources = sourceList

        Log.e(activity.tag, "onComplete: kulcutureplayeroncomplete")
        // Each listener class receives the activity; all six are attached before setMedia is
        // called, which starts the media at position 0.
        controller.addListener(
            activity, PlayerEvent.Type.PAUSE,
            PausedListener(activity)
        )
        controller.addListener(
            activity, PlayerEvent.Type.PLAY,
            PlayStartListener(activity)
        )
        controller.addListener(
            activity, PlayerEvent.Type.ENDED,
            PlaybackResetListener(activity)
        )
        controller.addListener(
            activity, PlayerEvent.Error::class.java,
            PlayerErrorListener(activity)
        )
        controller.addListener(
            activity, PlayerEvent.Seeking::class.java,
            SeekingLogger(activity)
        )
        controller.addListener(
            activity, PlayerEvent.StateChanged::class.java,
            PlayerStateListener(activity)
        )
        controller.setMedia(request, 0L)
        activity.onPlayerLoaded()
        // The duration is truncated to whole seconds: a start time of 1999 ms gives 1, which the
        // check below rejects as too short, while 2000 ms gives 2 and passes.
        val timeInSecond = TimeUnit.MILLISECONDS.toSeconds(MyApplication.getStartTime())
        activity.videoDurationSeconds = timeInSecond.toInt()
        activity.onDurationLoaded()
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                Log.i(activity.tag, "playVideo: " + activity.videoUri)
            }
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
        try {
            activity.durationSeconds = activity.videoDurationSeconds
            if (activity.durationSeconds <= 1) {
                Toast.makeText(
                    activity, activity.resources.getString(R.string.too_short_video_string),
                    Toast.LENGTH_SHORT
                ).show()
                activity.finish()
            }
        } catch (e3: Exception) {
            Log.e("Add", " $e3")
        }

        // Above API level Q the path comes from the stored URI string. One that does not contain
        // the package name is copied to a temp file, and that file's path is used. One containing
        // it is used as it stands. If the copy throws IOException, the path is left unchanged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            val videoPathUri = MyApplication.getVideoPathUri()
            if (videoPathUri != null) {
                if (!videoPathUri.contains(activity.packageName)) {
                    try {
                        activity.videoPath = AdUtils.createTempVideoFile(activity, Uri.parse(videoPathUri)).toString()
                    } catch (e4: IOException) {
                        Toast.makeText(activity, "Not Create Video Temp Path", Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    activity.videoPath = videoPathUri
                }
            }
            // Returning here means getCurrentPath is consulted only on Q and older.
            return@invokeOnCompletion
        }
        val currentPath = MyApplication.getCurrentPath()
        if (currentPath != null) {
            activity.videoPath = currentPath
        }
    }
}

/**
 * The loading coroutine's body as a block for launch: it runs loadVideoInfo for the activity. The
 * continuation argument is not used.
 */
class VideoInfoCoroutine(
    private val activity: AddRalteRexActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loadVideoInfo(activity)
    }
}
