/*
 * Merges the first two clips held by the application into one MP4. It builds an ffmpeg argument
 * list and hands it to a new CropTask, with the activity as the task's listener. First it stops
 * playback, stores the combined duration, and picks an output path under a timestamped temp name
 * in a directory chosen by Android version. The four branches are chosen by isValidVideo on the
 * two paths. Each one scales and pads both videos to 1080x768 and joins them, and they differ only
 * in how audio is handled. With fewer than two clips it shows a toast and does nothing else.
 */
package app.ui.listeners

import android.os.Build
import android.view.View
import android.widget.Toast
import app.security.CommandList
import app.security.MediaFiles
import app.editor.ffmpeg.task.CropTask
import app.ui.helper.ViewUtils
import com.pribelio.duet.maker.trim.free.R
import com.pribelio.ui.MergeVideoActivity
import java.io.File
import java.text.SimpleDateFormat

/**
 * Results are written into the activity's fields: totalDuration, tempFileName, outputFile and
 * cropTask. The activity's myApplication, playerController, progressLayout and progressBar must
 * already be set, because each is read with !!.
 */
class MergeClickListener(private val activity: MergeVideoActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val tag = MergeVideoActivity.TAG
        val app = activity.myApplication!!

        // Any clips after the second are ignored, since only indexes 0 and 1 are used below.
        if (app.getVideoFiles().size <= 1) {
            Toast.makeText(activity,"Requires at least 2 videos",Toast.LENGTH_SHORT).show()
            return
        }
        val playerController = activity.playerController!!

        if (playerController.isPlaying) {
            playerController.stop()
        }
        // If the durations are fractional, the sum is cut toward zero: 12.4 and 8.9 give 21.
        activity.totalDuration =  (app.getVideoFiles()[0].duration + app.getVideoFiles()[1].duration).toInt()
        val dateFormat = SimpleDateFormat("yyyyMMdd_HHmmss")
        val date = ViewUtils.formatNow(dateFormat)
        // The name is the TEMP_VIDEO_PREFIX string, then a four-digit year, month, day, an
        // underscore, then hour, minute and second, then .mp4. Because the pattern has no locale,
        // digits follow the device's default locale.
        activity.tempFileName = activity.getString(R.string.TEMP_VIDEO_PREFIX) + date + ".mp4"
        // Android versions above Q write into MediaFiles.scopedDir, and Q and older into
        // MediaFiles.legacyDir. In both cases the directory is created if missing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q){
            val appsDir = MediaFiles.scopedDir
            if (!appsDir.exists()) {
                appsDir.mkdirs()
            }
            activity.outputFile = File(appsDir, activity.tempFileName!!)
        }else{
            val appsDir = MediaFiles.legacyDir
            if (!appsDir.exists()){
                appsDir.mkdirs()
            }
            activity.outputFile = File(appsDir, activity.tempFileName!!)
        }

        val mediaStorageDir = activity.filesDir
        val filePath1 = app.getVideoFiles()[0].path
        val file1Valid = activity.isValidVideo(filePath1)
        val filePath2 =app.getVideoFiles()[1].path
        val file2Valid = activity.isValidVideo(filePath2)
        val command: Array<String>
        // When both checks pass, each clip keeps its own audio. Pairs [v0][0:a] and [v1][1:a] are
        // joined with concat n=2:v=1:a=1.
        if (file1Valid && file2Valid) {
            val arrayOfStrings = CommandList()
            arrayOfStrings.add("-y")
            arrayOfStrings.add("-i")
            arrayOfStrings.add(app.getVideoFiles()[0].path)
            arrayOfStrings.add("-i")
           arrayOfStrings.add(app.getVideoFiles()[1].path)
            arrayOfStrings.add("-strict")
            arrayOfStrings.add("experimental")
            arrayOfStrings.add("-filter_complex")

            // force_original_aspect_ratio=decrease fits each video inside 1080x768 without
            // stretching. pad with -1:-1 centres it on a 1080x768 frame, and setsar=1:1 gives both
            // streams square pixels so concat sees matching inputs. For example, a 1920x1080
            // source becomes about 1080x608 with about 80 px bars above and below.
            val filter = "[0:v]scale=1080:768:force_original_aspect_ratio=decrease,pad=1080:768:-1:-1,setsar=1:1[v0];[1:v]scale=1080x768:force_original_aspect_ratio=decrease,pad=1080:768:-1:-1,setsar=1:1[v1];[v0][0:a][v1][1:a]concat=n=2:v=1:a=1"
            arrayOfStrings.add(filter)

            // Output settings shared by all four branches: 48000 audio bitrate, 2 channels, 22050
            // Hz, 1080x768 frames, 15 fps, 2097k video bitrate and the mpeg4 encoder.
            arrayOfStrings.add("-ab")
            arrayOfStrings.add("48000")
            arrayOfStrings.add("-ac")
            arrayOfStrings.add("2")
            arrayOfStrings.add("-ar")
            arrayOfStrings.add("22050")
            arrayOfStrings.add("-s")
            arrayOfStrings.add("1080x768")
            arrayOfStrings.add("-r")
            arrayOfStrings.add("15")
            arrayOfStrings.add("-b")
            arrayOfStrings.add("2097k")
            arrayOfStrings.add("-vcodec")
            arrayOfStrings.add("mpeg4")
            arrayOfStrings.add("-preset")
            arrayOfStrings.add("ultrafast")
            // The output path must come last because ffmpeg takes the final bare argument as the
            // output. The -y at the start lets it overwrite a file already there.
            arrayOfStrings.add(activity.outputFile!!.absolutePath)
            command = arrayOfStrings.toTypedArray()
        }else if(!file1Valid && file2Valid){
            val arrayOfStrings = CommandList()
            arrayOfStrings.add("-y")
            arrayOfStrings.add("-i")
            arrayOfStrings.add(app.getVideoFiles()[0].path)
            arrayOfStrings.add("-i")
            arrayOfStrings.add(app.getVideoFiles()[1].path)
            arrayOfStrings.add("-f")
            arrayOfStrings.add("lavfi")
            arrayOfStrings.add("-t")
            arrayOfStrings.add("0.1")
            arrayOfStrings.add("-i")
            arrayOfStrings.add("anullsrc=channel_layout=mono:sample_rate=44100")
            arrayOfStrings.add("-strict")
            arrayOfStrings.add("experimental")
            arrayOfStrings.add("-filter_complex")

            val filter = "[0:v]scale=1080:768:force_original_aspect_ratio=decrease,pad=1080:768:-1:-1,setsar=1:1[v0];[1:v]scale=1080x768:force_original_aspect_ratio=decrease,pad=1080:768:-1:-1,setsar=1:1[v1];[v0][2][v1][1:a] concat=n=2:v=1:a=1"
            arrayOfStrings.add(filter)

            arrayOfStrings.add("-ab")
            arrayOfStrings.add("48000")
            arrayOfStrings.add("-ac")
            arrayOfStrings.add("2")
            arrayOfStrings.add("-ar")
            arrayOfStrings.add("22050")
            arrayOfStrings.add("-s")
            arrayOfStrings.add("1080x768")
            arrayOfStrings.add("-r")
            arrayOfStrings.add("15")
            arrayOfStrings.add("-b")
            arrayOfStrings.add("2097k")
            arrayOfStrings.add("-vcodec")
            arrayOfStrings.add("mpeg4")
            arrayOfStrings.add("-preset")
            arrayOfStrings.add("ultrafast")
            arrayOfStrings.add(activity.outputFile!!.absolutePath)
            command = arrayOfStrings.toTypedArray()
        }else if(!file2Valid && file1Valid){
            val arrayOfStrings = CommandList()
            arrayOfStrings.add("-y")
            arrayOfStrings.add("-i")
            arrayOfStrings.add(app.getVideoFiles()[0].path)
            arrayOfStrings.add("-i")
            arrayOfStrings.add(app.getVideoFiles()[1].path)
            arrayOfStrings.add("-strict")
            arrayOfStrings.add("experimental")
            arrayOfStrings.add("-filter_complex")

            val filter = "[0:v]scale=1080:768:force_original_aspect_ratio=decrease,pad=1080:768:-1:-1,setsar=1:1[v0];[1:v]scale=1080x768:force_original_aspect_ratio=decrease,pad=1080:768:-1:-1,setsar=1:1[v1];[v0][v1] concat=n=2:v=1"
            arrayOfStrings.add(filter)

            arrayOfStrings.add("-ab")
            arrayOfStrings.add("48000")
            arrayOfStrings.add("-ac")
            arrayOfStrings.add("2")
            arrayOfStrings.add("-ar")
            arrayOfStrings.add("22050")
            arrayOfStrings.add("-s")
            arrayOfStrings.add("1080x768")
            arrayOfStrings.add("-r")
            arrayOfStrings.add("15")
            arrayOfStrings.add("-b")
            arrayOfStrings.add("2097k")
            arrayOfStrings.add("-vcodec")
            arrayOfStrings.add("mpeg4")
            arrayOfStrings.add("-preset")
            arrayOfStrings.add("ultrafast")
            arrayOfStrings.add(activity.outputFile!!.absolutePath)
            command = arrayOfStrings.toTypedArray()
        }else{
            val arrayOfStrings = CommandList()
            arrayOfStrings.add("-y")
            arrayOfStrings.add("-i")
            arrayOfStrings.add(app.getVideoFiles()[0].path)
            arrayOfStrings.add("-i")
            arrayOfStrings.add(app.getVideoFiles()[1].path)
            arrayOfStrings.add("-strict")
            arrayOfStrings.add("experimental")
            arrayOfStrings.add("-filter_complex")

            val filter = "[0:v]scale=1080:768:force_original_aspect_ratio=decrease,pad=1080:768:-1:-1,setsar=1:1[v0];[1:v]scale=1080x768:force_original_aspect_ratio=decrease,pad=1080:768:-1:-1,setsar=1:1[v1];[v0][v1] concat=n=2:v=1"
            arrayOfStrings.add(filter)

            arrayOfStrings.add("-ab")
            arrayOfStrings.add("48000")
            arrayOfStrings.add("-ac")
            arrayOfStrings.add("2")
            arrayOfStrings.add("-ar")
            arrayOfStrings.add("22050")
            arrayOfStrings.add("-s")
            arrayOfStrings.add("1080x768")
            arrayOfStrings.add("-r")
            arrayOfStrings.add("15")
            arrayOfStrings.add("-b")
            arrayOfStrings.add("2097k")
            arrayOfStrings.add("-vcodec")
            arrayOfStrings.add("mpeg4")
            arrayOfStrings.add("-preset")
            arrayOfStrings.add("ultrafast")
            arrayOfStrings.add(activity.outputFile!!.absolutePath)
            command = arrayOfStrings.toTypedArray()
        }

        // The progress layout is shown, and the bar's range set to 0–100, before the task starts.
        val progressLayout = activity.progressLayout!!
        progressLayout.visibility = View.VISIBLE
        val progressBar = activity.progressBar!!
        progressBar.setMax(100)
        // Each click makes a new CropTask. The activity is set as its listener before execute
        // receives the command array.
        activity.cropTask = CropTask()
        activity.cropTask!!.listener = activity!!
        activity.cropTask!!.execute(command)
    }

}
