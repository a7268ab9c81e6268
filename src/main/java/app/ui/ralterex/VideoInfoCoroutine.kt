package app.ui.ralterex

import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.FrameLayout
import android.widget.Toast
import app.ads.AdUtils
import com.pribelio.app.MyApplication
import com.pribelio.duet.maker.trim.free.R
import com.pribelio.ui.ralterex.AddRalteRexActivity
import d.h.d.j0
import d.h.d.t
import d.h.d.u
import d.h.d.v
import d.h.e.c_2
import d.h.e.e_2
import d.h.e.g_2
import d.h.e.h_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Builds VideoInfoLoader off the main thread. On job completion it sets up the player, reads the
 * duration and resolves videoPath.
 */
suspend fun loadVideoInfo(activity: AddRalteRexActivity) {
    withContext(Dispatchers.Default) {
        VideoInfoLoader(activity)
    }
    // A non-null cause means the job failed or was cancelled, so the activity closes.
    activity.getJob().invokeOnCompletion { throwable ->
        if (throwable != null) {
            Toast.makeText(
                activity, activity.resources.getString(R.string.video_file_demaged_unsupported),
                Toast.LENGTH_SHORT
            ).show()
            activity.finish()
            return@invokeOnCompletion
        }
        val options = h_2()
        activity.player = c_2.n(activity, options)
        val params = FrameLayout.LayoutParams(-2, -2)
        params.gravity = 17
        val controller = activity.player!!
        controller.l(-2, -2)
        val view = controller.p
        val ll = activity.activityEditingMainBinding!!.rootplay
        ll.addView(view)
        val request = t()
        request.c_4 = activity.startPosition
        request.k = 4
        val sList = ArrayList<v>()
        val source = v()
        // The player source takes videoPath as it is now, before the reassignments at the end of
        // this block.
        source.c = activity.videoPath
        source.d_4 = activity.videoPath
        source.f = u.mp4
        sList.add(source)
        request.f = sList

        if (!controller.l.j(g_2::class.java).isEmpty()) {
            e_2.broadpeak.name
            val request2 = controller.t!!
            throw NullPointerException()
        }
        Log.e(activity.tag, "onComplete: kulcutureplayeroncomplete")
        controller.l.n(
            activity, j0.s.PAUSE,
            PausedListener(activity)
        )
        controller.l.n(
            activity, j0.s.PLAY,
            PlayStartListener(activity)
        )
        controller.l.n(
            activity, j0.s.ENDED,
            PlaybackResetListener(activity)
        )
        controller.l.h(
            activity, j0.e_2::class.java,
            PlayerErrorListener(activity)
        )
        controller.l.h(
            activity, j0.m_2::class.java,
            SeekingLogger(activity)
        )
        controller.l.h(
            activity, j0.o::class.java,
            PlayerStateListener(activity)
        )
        controller.k(request, 0L)
        activity.onPlayerLoaded()
        // The milliseconds are truncated to whole seconds, so 1999 ms gives 1, which the check
        // below treats as too short.
        val timeInSecond = TimeUnit.MILLISECONDS.toSeconds(MyApplication.getStartTime())
        activity.videoDurationSeconds = timeInSecond.toInt()
        activity.onDurationLoaded()
        try {
            if (Build.VERSION.SDK_INT > 29) {
                Log.i(activity.tag, "playVideo: " + activity.videoUri)
            }
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
        try {
            activity.durationSeconds = activity.videoDurationSeconds
            // finish() does not return from this block, so the videoPath handling below still
            // runs.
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

        // On API 30 and up, a uri without the package name is copied with createTempVideoFile. A
        // uri that contains it is used as is. On IOException only a toast shows and videoPath
        // keeps its old value.
        if (Build.VERSION.SDK_INT > 29) {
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
            // On API 30 and up, getCurrentPath is never consulted, and a null uri leaves videoPath
            // unchanged.
            return@invokeOnCompletion
        }
        // Below API 30, a null current path keeps the existing videoPath.
        val currentPath = MyApplication.getCurrentPath()
        if (currentPath != null) {
            activity.videoPath = currentPath
        }
    }
}
