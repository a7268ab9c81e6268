/*
 * Lets the user choose a time range and a crop rectangle on a video, then cuts that part out with
 * FFmpeg into a temporary MP4. onCreate reads the source path and the duration limit from
 * MyApplication and gives the trimmer view a loader to run. The view then calls
 * onTrimParamsChanged with the range, rotation and view-space rectangle. That method scales the
 * rectangle to video pixels, adjusts it for rotation, checks free space, builds the FFmpeg
 * argument list and starts a CropTask through runFfmpeg. Progress and the result come back through
 * onProgressUpdate, onTrimFinished and onFailure, which write the temp file's path back into
 * MyApplication.
 */
package com.pribelio.ui.videocroper

import android.content.res.Configuration
import android.graphics.RectF
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.os.StatFs
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import android.widget.TextView
import app.editor.ffmpeg.task.CropListener
import app.editor.ffmpeg.task.CropTask
import app.security.MediaFiles
import app.videocrop.ui.VideoPathLoader
import app.videocrop.ui.VideoUriLoader
import d.m.o.trim.listeners.TrimListener
import app.ads.AdUtils
import app.video.utils.FileUtils
import com.pribelio.app.MyApplication
import com.pribelio.duet.maker.trim.free.R
import com.pribelio.progressbar.CircleProgressBar
import com.pribelio.ui.videocroper.CropperTrimmerView.VideoTrimmerViewCropper
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

class CropActivity : AppCompatActivity(), TrimListener, CropListener, View.OnClickListener {

    @JvmField var trimmerView: VideoTrimmerViewCropper? = null
    var progressLayout: RelativeLayout? = null
    var progressBar: CircleProgressBar? = null
    /**
     * Source path read from MyApplication.currentPath; it is the FFmpeg input on API 29 and below.
     */
    @JvmField var inputPath: String? = null
    /**
     * Trim start and length as decimal-second strings, passed to FFmpeg's -ss and -t options.
     */
    var startSeconds: String? = null
    var durationSeconds: String? = null
    /**
     * Crop edges after the rotation remap in onTrimParamsChanged.
     */
    var cropLeft: Int = 0
    var cropRight: Int = 0
    var cropTop: Int = 0
    var cropBottom: Int = 0
    /**
     * Width, height and offset of the crop, in video pixels; these four build the FFmpeg crop
     * filter.
     */
    var cropWidth: Int = 0
    var cropHeight: Int = 0
    var cropX: Int = 0
    var cropY: Int = 0
    var videoWidth: Int = 0
    var videoHeight: Int = 0
    /**
     * Video size in the view's orientation, used to scale the view rectangle; which source
     * dimension goes where depends on rotation.
     */
    var displayWidth: Float = 0F
    var displayHeight: Float = 0F
    /**
     * Source path with a 3gp, flv, mov or wmv extension swapped for .mp4; otherwise the path
     * unchanged, resolved by FileUtils on the older-API branch.
     */
    var convertedPath: String? = null
    /**
     * On API 30+, the readable file path FFmpeg reads from: either the URI string itself or a copy
     * of the content in a temp file.
     */
    var sourcePath: String? = null
    var finalOutputPath: String? = null
    /**
     * Duration limit in milliseconds from MyApplication.startTime; it also divides the progress
     * value in onProgressUpdate.
     */
    var maxDurationMs: Long? = null
    lateinit var outputUri: Uri
    var videoFileUris: Uri? = null
    var cropRect: RectF = RectF()
    var cropTask: CropTask? = null
    var cropViewWidth: Float = 0F
    var cropViewHeight: Float = 0F
    var rotation: Int = 0
    /**
     * Size of the input in KB, compared with free storage before cropping starts.
     */
    var fileSizeKb: Long = 0
    var tempFileName: String? = null
    /**
     * FFmpeg output file; onTrimFinished publishes its path, and the media scanner scans it after
     * a crop and on destroy.
     */
    var tempFile: File? = null

    /**
     * View-space crop edges scaled to video pixels, before the rotation remap.
     */
    var cropBottomScaled = 0
    var cropTopScaled = 0
    var cropRightScaled = 0
    var cropLeftScaled = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_cropper)

        trimmerView = findViewById(R.id.videocropertrimmer)
        progressLayout = findViewById(R.id.rlProgress)
        progressBar = findViewById(R.id.progress)
        setTitle(findViewById<TextView>(R.id.txtTitle)?.text)

        val application = MyApplication.appInstance

        outputUri = Uri.parse(MyApplication.cacheName.toString())
        inputPath = MyApplication.currentPath
        maxDurationMs = MyApplication.startTime
        // The trimmer enforces a range of at least 5 seconds and at most the duration from
        // MyApplication; the !! throws if startTime was never set.
        trimmerView?.setMaxDurationInMs(maxDurationMs!!.toInt())
        trimmerView?.setMinDurationInMs(5 * 1000)
        trimmerView?.setOnK4LVideoListener(this)
        trimmerView?.setVideoInformationVisibility(true)
        // The loader runs after the view's layout pass, so it sees the view's measured size; API
        // 30+ gets the URI-based loader, older releases the path-based one.
        trimmerView?.let { view ->
            view.post(
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    VideoUriLoader(this)
                } else VideoPathLoader(this)
            )
        }

    }

    override fun onCancelled() {

    }

    override fun onLeftChanged(startMillis: Int, endMillis: Int) {

    }

    override fun onRightChanged(startMillis: Int, endMillis: Int) {

    }


    /**
     * Turns the chosen range and view rectangle into an FFmpeg crop command and starts it. Any
     * early return (for example low storage) leaves the progress overlay visible.
     */
    override fun onTrimParamsChanged(
        startMillis: Int,
        endMillis: Int,
        videopath: String,
        videopathUri: Uri,
        mode: Int,
        videoRotation: Int,
        videoWidth: Int,
        videoHeight: Int,
        viewWidth: Int,
        viewHeight: Int,
        cropRect: RectF
    ) {
        // we need to figure out the actual coordinates to load the videos
        cropTask = CropTask()
        // Integer division keeps whole seconds only (2500 ms gives 2); the fractional values set
        // just below replace these.
        val trimStartSeconds = startMillis / 1000
        val trimDurationSeconds = (endMillis - startMillis) / 1000
        this.cropRect = cropRect
        this.videoFileUris = videopathUri

        this.startSeconds = trimStartSeconds.toString()
        this.durationSeconds = trimDurationSeconds.toString()
        // ffmpeg takes fractions of a second, so the milliseconds of the range are kept.
        this.startSeconds = (startMillis / 1000.0).toString()
        this.durationSeconds = ((endMillis - startMillis) / 1000.0).toString()

        this.rotation = videoRotation
        this.videoWidth = videoWidth
        this.videoHeight = videoHeight
        this.cropViewWidth = viewWidth.toFloat()
        this.cropViewHeight = viewHeight.toFloat()
        progressLayout!!.visibility = View.VISIBLE
        progressBar!!.setMax(100)
        // Rotation 90 or 270 keeps the video's width and height; any other rotation swaps them.
        // Example: rotation 0 on a 1920x1080 video gives displayWidth 1080 and displayHeight 1920.
        when (rotation) {
            90, 270 -> {
                this.displayWidth = videoWidth.toFloat()
                this.displayHeight = videoHeight.toFloat()
            }
            else -> {
                this.displayWidth = videoHeight.toFloat()
                this.displayHeight = videoWidth.toFloat()
            }
        }
        // cropViewWidth and cropViewHeight hold the view size, so each edge maps from view pixels to
        // video pixels: left 270 in a 1080-wide view with displayWidth 1920 gives 480.
        cropLeftScaled = (this.cropRect.left * displayWidth / cropViewWidth).toInt()
        cropRightScaled = (this.cropRect.right * displayWidth / cropViewWidth).toInt()
        cropTopScaled = (this.cropRect.top * displayHeight / cropViewHeight).toInt()
        cropBottomScaled = (this.cropRect.bottom * displayHeight / cropViewHeight).toInt()
        try {
            when (rotation) {
                // Example for 90, with scaled edges left 100, right 500, top 200, bottom 800 and
                // videoWidth 1920: cropWidth 600, cropHeight 400, cropX 200 and cropY 1920 - (400
                // + 100) = 1420.
                90 -> {
                    this.cropX = cropTopScaled
                    this.cropRight = cropTopScaled
                    this.cropTop = cropRightScaled
                    this.cropLeft = cropBottomScaled
                    this.cropBottom = cropLeftScaled
                    this.cropWidth =
                        cropBottomScaled - cropTopScaled
                    this.cropHeight =
                        cropRightScaled - cropLeftScaled
                    this.cropY = videoWidth - (cropHeight + cropLeftScaled)
                }
                // For 270 the x offset is counted back from videoHeight. With the same edges and
                // videoHeight 1080: cropX = 1080 - (600 + 200) = 280, cropY = 100.
                270 -> {
                    this.cropRight = cropTopScaled
                    this.cropTop = cropRightScaled
                    this.cropLeft = cropBottomScaled
                    this.cropBottom = cropLeftScaled
                    this.cropWidth =
                        cropBottomScaled - cropTopScaled
                    this.cropHeight =
                        cropRightScaled - cropLeftScaled
                    this.cropX = videoHeight - (cropWidth + cropTopScaled)
                    this.cropY = cropLeftScaled
                }
                else -> {
                    this.cropLeft = cropLeftScaled
                    this.cropTop = cropTopScaled
                    this.cropRight = cropRightScaled
                    this.cropBottom = cropBottomScaled
                    this.cropWidth =
                        cropRightScaled - cropLeftScaled
                    this.cropHeight =
                        cropBottomScaled - cropTopScaled
                    this.cropX = cropLeftScaled
                    this.cropY = cropTopScaled
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // API 30 and above go through scoped storage; older releases use the legacy directory and
        // a plain file path.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            val dir = MediaFiles.scopedDirectory
            if (!dir.exists()) {
                dir.mkdirs()
            }
            // The millisecond timestamp keeps temp names from colliding between runs.
            tempFileName = "Temp_Video ${System.currentTimeMillis()}.mp4"

            tempFile = File(dir, tempFileName!!)

            var realPath = videoFileUris.toString()
            // A URI whose string holds the app's package name is used as a path directly. Any
            // other URI is copied into a temp file that keeps the original display name, so FFmpeg
            // gets a real file path.
            if (!realPath.contains(packageName)) {
                val mCurrentUri = videoFileUris!!
                val inputStream = contentResolver.openInputStream(mCurrentUri)

                val displayName = FileUtils.getFileName(
                    this,
                    mCurrentUri
                )
                val displaySplit = FileUtils.splitFileName(displayName)
                val mTempFile = File.createTempFile(
                    displaySplit[0], displaySplit[1]
                )
                val mCopy = FileUtils.rename(mTempFile, displayName)
                // The copy is only removed at JVM exit, so it stays on disk for as long as FFmpeg
                // needs it.
                mCopy.deleteOnExit()
                var fileOutputStream: FileOutputStream? = null
                try {
                    fileOutputStream =
                        FileOutputStream(mCopy)
                } catch (ex: FileNotFoundException) {
                    ex.printStackTrace()
                }
                // With no input stream, nothing is copied and the empty temp file's path is still
                // used as the source.
                if (inputStream != null) {
                    FileUtils.copy(
                        inputStream,
                        fileOutputStream
                    )
                    inputStream.close()
                }
                fileOutputStream?.close()
                realPath = mCopy.path

            }
            sourcePath = realPath

            val videoPath = sourcePath!!
            try {
                convertedPath =
                    if (videoPath.contains(".3gp") || videoPath.contains(".3GP")
                    ) {
                        videoPath.replace(".3gp", ".mp4")
                    } else if (videoPath.contains(".flv") || videoPath.contains(".FLv")) {
                        videoPath.replace(".flv", ".mp4")
                    } else if (videoPath.contains(".mov") || videoPath.contains(".MOV")) {
                        videoPath.replace(".mov", ".mp4")
                    } else if (videoPath.contains(".wmv") || videoPath.contains(".WMV")) {
                        videoPath.replace(".wmv", ".mp4")
                    } else {
                        videoPath
                    }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Free space on the first external media dir, in bytes. Both sides are truncated to
            // whole MB, so a 900 KB input counts as 0 MB and passes whenever any full MB is free.
            val mStorageOptions: String = externalMediaDirs[0].toString()
            val mStat = StatFs(mStorageOptions)
            val mFreeSpace = mStat.availableBlocksLong * mStat.blockSizeLong
            val input = File(sourcePath!!)
            fileSizeKb = (input.length() / 1024)
            if (mFreeSpace / 1024 / 1024 < (fileSizeKb / 1024)) {
                Toast.makeText(applicationContext, "Out of Memory!......", Toast.LENGTH_SHORT)
                    .show()
                return
            }
            val powerManager = getSystemService(POWER_SERVICE) as PowerManager
            // A partial wake lock keeps the CPU awake while encoding; the 60-second timeout
            // releases it even if the encode runs longer.
            val wl = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "VK_LOCK")
            wl.acquire(60000)
            try {
                // The -ss and -t before -i seek the input and limit how much is read. The -ss 0
                // and -t before the output path apply to what is written. The crop filter uses the
                // rotation-adjusted values, and the video is re-encoded as MPEG-4 at 15 fps and
                // 2500k with the audio stream copied.
                val cmdNew: Array<String> =
                    arrayOf<String>(
                        "-y",
                        "-ss", startSeconds!!,
                        "-t", durationSeconds!!,
                        "-i", sourcePath!!,
                        "-strict", "experimental",
                        "-vf", "crop=w=" + cropWidth +
                                ":h=" + cropHeight + ":x=" + cropX + ":y=" + cropY,
                        "-r", "15",
                        "-ab", "128k",
                        "-vcodec", "mpeg4",
                        "-acodec", "copy",
                        "-b:v", "2500k",
                        "-sample_fmt", "s16",
                        "-ss", "0",
                        "-t", durationSeconds!!,
                        tempFile!!.absolutePath
                    )


                runFfmpeg(cmdNew)
            } catch (e: java.lang.Exception) {
                //delete file if something goes wrong
                finalOutputPath = tempFile!!.absolutePath
                val file = File(finalOutputPath!!)
                if (!file.exists()) {
                    Toast.makeText(
                        this,
                        "please select any option!",
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
                file.delete()
                finish()
            }

        } else {
            // Same flow as above, but the input is the plain path from MyApplication, with no
            // copying of content URIs.
            val dir = MediaFiles.legacyDir

            if (!dir.exists()) {
                dir.mkdirs()
            }

            tempFileName = "Temp_Video ${System.currentTimeMillis()}.mp4"
            tempFile = File(dir, tempFileName!!)

            val videoPath = inputPath!!
            try {
                convertedPath =
                    if (videoPath.contains(".3gp") || videoPath.contains(".3GP")
                    ) {
                        videoPath.replace(".3gp", ".mp4")
                    } else if (videoPath.contains(".flv") || videoPath.contains(".FLv")) {
                        videoPath.replace(".flv", ".mp4")
                    } else if (videoPath.contains(".mov") || videoPath.contains(".MOV")) {
                        videoPath.replace(".mov", ".mp4")
                    } else if (videoPath.contains(".wmv") || videoPath.contains(".WMV")) {
                        videoPath.replace(".wmv", ".mp4")
                    } else {
                        FileUtils.resolvePath(
                            this,
                            videoPath
                        )
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Computed from convertedPath and then overwritten with the temp path only if the
            // command fails to start.
            finalOutputPath = FileUtils.resolvePath(this, convertedPath)

            val mStorageOptions: String = externalMediaDirs[0].toString()
            val mStat = StatFs(mStorageOptions)
            val mFreeSpace = mStat.availableBlocksLong * mStat.blockSizeLong
            val input = File(inputPath!!)
            fileSizeKb = (input.length() / 1024)
            if (mFreeSpace / 1024 / 1024 < (fileSizeKb / 1024)) {
                Toast.makeText(applicationContext, "Out of Memory!......", Toast.LENGTH_SHORT)
                    .show()
                return
            }
            val powerManager = getSystemService(POWER_SERVICE) as PowerManager
            val wl = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "VK_LOCK")
            wl.acquire(60000)
            try {


                val cmdNew: Array<String> =
                    arrayOf<String>(
                        "-y",
                        "-ss", startSeconds!!,
                        "-t", durationSeconds!!,
                        "-i", inputPath!!,
                        "-strict", "experimental",
                        "-vf", "crop=w=" + cropWidth +
                                ":h=" + cropHeight + ":x=" + cropX + ":y=" + cropY,
                        "-r", "15",
                        "-ab", "128k",
                        "-vcodec", "mpeg4",
                        "-acodec", "copy",
                        "-b:v", "2500k",
                        "-sample_fmt", "s16",
                        "-ss", "0",
                        "-t", durationSeconds!!,
                        tempFile!!.absolutePath
                    )


                runFfmpeg(cmdNew)
            } catch (e: java.lang.Exception) {
                //delete file if something goes wrong
                finalOutputPath = tempFile!!.absolutePath
                val file = File(finalOutputPath!!)
                if (!file.exists()) {
                    Toast.makeText(
                        this,
                        "please select any option!",
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
                file.delete()
                finish()
            }
        }
    }

    /**
     * The progress value is divided by MyApplication.startTime, the same duration limit passed to
     * the trimmer. Example: 15000 of 60000 gives 25. A null progress hides the bar and the
     * overlay.
     */
    override fun onProgressUpdate(progress: Int?) {
        if (progress != null) {
            val mProgress = ((progress / MyApplication.startTime?.toDouble()!!) * 100).toInt()
            progressBar!!.setProgress(mProgress)
        } else {
            progressBar!!.visibility = View.GONE
            progressLayout!!.visibility = View.GONE
        }
    }

    override fun onStarted() {

    }

    override fun onBackPressed() {
        // Stops a running crop before closing, so no result callback runs against a finished
        // activity.
        cropTask?.cancelTask()
        finish()
        AdUtils.onBack()
    }

    /**
     * Both branches store the same values: the temp file becomes the current path and cache name,
     * its bare name the selected path, and loadedFlag marks a crop result as ready. The media scan
     * makes the new file visible to other apps.
     */
    override fun onTrimFinished(path: String?) {
        progressLayout?.visibility = View.GONE
        when {
            Build.VERSION.SDK_INT > Build.VERSION_CODES.Q -> {
                MyApplication.currentPath = tempFile!!.absolutePath
                MyApplication.cacheName = tempFile!!.absolutePath
                MyApplication.selectedPath = tempFileName
                MyApplication.loadedFlag = true
            }
            else -> {
                MyApplication.currentPath = tempFile!!.absolutePath
                MyApplication.cacheName = tempFile!!.absolutePath
                MyApplication.selectedPath = tempFileName
                MyApplication.loadedFlag = true
            }
        }
        val videoFile = tempFile
        if (videoFile != null) {
            if (videoFile.exists()) {
                val path: String = videoFile.absolutePath
                MediaScannerConnection.scanFile(
                    this,
                    arrayOf(File(path).path),
                    null
                ) { _, _ -> }
            }
        }
        finish()
    }

    /**
     * Hides the overlay but keeps the activity open so another range or rectangle can be tried;
     * the error text only goes to the log.
     */
    override fun onFailure(error: String?) {
        progressLayout!!.visibility = View.GONE
        Toast.makeText(
            this, "Crop failed, try with some other videos!",
            Toast.LENGTH_SHORT
        )
            .show()
        Log.e("ffmpeg", "Failed: $error")
    }

    /**
     * Clearing loadedFlag tells other screens that no cropped result is available.
     */
    override fun onReset() {
        MyApplication.loadedFlag = false
        finish()
    }

    override fun onClick(v: View?) {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Both orientations set the same value; this changes only the Configuration object
            // passed in, after the base class has handled it.
            newConfig.screenLayout = Configuration.SCREENLAYOUT_SIZE_SMALL
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            newConfig.screenLayout = Configuration.SCREENLAYOUT_SIZE_SMALL
        }
    }

    /**
     * Each call makes a new CropTask and registers this activity as its listener, so progress and
     * the result come back to this activity. The field always holds the latest task, which
     * onBackPressed and onDestroy cancel.
     */
    fun runFfmpeg(command: Array<String>) {

        cropTask = CropTask()
        cropTask!!.listener = this
        cropTask!!.execute(command)
    }


    override fun onDestroy() {
        // Cancels any running task and drops the reference, so a late callback cannot touch a
        // destroyed activity.
        if (cropTask != null) {
            cropTask!!.cancel(true)
            cropTask = null
        }

        // The temp file is scanned again here, so an output written before the activity closed is
        // still indexed.
        val videoFile = tempFile
        if (videoFile != null) {
            if (videoFile.exists()) {
                val path: String = videoFile.absolutePath
                MediaScannerConnection.scanFile(
                    this,
                    arrayOf(File(path).path),
                    null
                ) { _, _ -> }
            }
        }
        super.onDestroy()

    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
    }

    companion object Constants {
        const val DEFAULT_MODE : Int =0
    }
}
