/*
 * Drives a video trimming and cropping screen. A subclass supplies the concrete views through
 * abstract getters, and the constructor wires playback, the range thumbs, the seek bar, the
 * aspect-ratio buttons and the crop frame to listener objects. Loading a video sends its path to
 * the VideoView and its Uri to the timeline. When the player is prepared, onVideoPrepared sizes
 * the video, sets durationMs and the start and end positions, and pushes them to the range bar and
 * the subclass hooks. Thumb moves come back through updateRange, and ProgressHandler feeds
 * playback position to progressListeners. loadVideoInfo reads the stored size and rotation to fit
 * the crop overlay to the square frame sized in the constructor.
 */
package app.videocrop.ui.trimmer

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.GestureDetector
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView

import androidx.cardview.widget.CardView

import com.canhub.cropper.CropImageView
import com.pribelio.duet.maker.trim.free.R
import com.pribelio.ui.videocroper.CropperTrimmerView.view.RangeSeekBarViewCropper
import com.pribelio.ui.videocroper.CropperTrimmerView.view.TimeLineViewCropper

import d.m.o.trim.listeners.MarkerListener
import d.m.o.trim.listeners.ProgressListener
import d.m.o.trim.listeners.TrimListener

import app.ui.executor.TaskExecutor
import app.ui.executor.UiThreadExecutor

import java.io.File
import java.lang.ref.WeakReference

/**
 * Subclasses supply every concrete view through the abstract getters and react to range, seek and
 * progress changes through onSeekTo, onRangeUpdate and onProgressUpdate.
 */
abstract class VideoCropperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Filled in the constructor with the theme's selectableItemBackground attribute; no other code
     * in this class reads it.
     */
    var typedValue: TypedValue? = TypedValue()
    @JvmField var videoView: VideoView
    @JvmField val playView: View
    private val timeLineView: TimeLineViewCropper
    private val rangeSeekBar: RangeSeekBarViewCropper
    private val videoContainer: View
    private val timeInfoContainer: View
    private val timeInfoContainer2: View
    @JvmField var seekBar: SeekBar? = null
    @JvmField var videoCroperView: CropImageView? = null
    var imbtn_custom: LinearLayout? = null
    var imgbtn_square: LinearLayout? = null
    var imgbtn_port: LinearLayout? = null
    var imgbtn_eight: LinearLayout? = null
    var imgbtn_seven: LinearLayout? = null
    var imgbtn_cland: LinearLayout? = null
    var imgbtn_three: LinearLayout? = null
    var imgbtn_five: LinearLayout? = null
    var imgbtn_45: LinearLayout? = null
    var tvright_pointer: TextView? = null
    var cvDoneCropper: CardView? = null
    var tvCancelCropper: TextView? = null
    var frameCropperView: FrameLayout? = null
    @JvmField var videoUri: Uri? = null
    @JvmField var videoPath: String? = null
    /**
     * Upper limit for the selected range in ms; it stays 0 unless setMaxDurationInMs is called,
     * and onVideoPrepared compares the duration against it.
     */
    private var maxDurationInMs = 0
    @JvmField var minDurationInMs = 1000
    /**
     * Every ProgressHandler tick goes to each listener here; the constructor adds a
     * VideoPositionListener first.
     */
    private var progressListeners = ArrayList<ProgressListener>()
    @JvmField var onVideoListener: TrimListener? = null
    /**
     * Video length in ms from the player; it is 0 until onVideoPrepared runs, which blocks
     * setProgressBarPosition and the ProgressHandler report and makes updateRange yield 0.
     */
    private var durationMs = 0
    /**
     * Length of the selected range in ms: the whole duration after preparing, then endPosition
     * minus startPosition after each thumb move.
     */
    @JvmField var rangeWidth = 0
    @JvmField var startPosition = 0
    @JvmField var endPosition = 0
    /**
     * Set true by onSeekProgress when playback reaches endPosition.
     */
    @JvmField var completed = true
    /**
     * Bound to the looper of the thread that constructs the view.
     */
    @JvmField val handler: Handler = ProgressHandler(this)
    var prev: ImageView? = null
    var next: ImageView? = null
    var startVideoCut: String? = null
    var pause: ImageView? = null
    var h = 0
    var i = 0
    var video_index = 0
    var current_pos = 0.0
    var total_duration = 0.0
    var current: TextView? = null
    var total: TextView? = null
    var timeformatString: String? = null
    var retrivervideowidth = 0
    var retriverVideoheight = 0
    var videoRotation = 0
    var videoPositionsListerner: MarkerListener? = null
    /**
     * Display width in pixels, stored when the cropper frame is sized in the constructor; it stays
     * 0 if that sizing throws, and loadVideoInfo scales the crop overlay to it.
     */
    var screenWidth = 0

    init {
        context.theme
            .resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
        // initViews and the getters below are subclass methods called from this constructor, so
        // they run before the subclass's own property initializers. initViews is called before
        // every getter, and the getters must return non-null views because several fields here are
        // non-null.
        initViews()
        rangeSeekBar = getRangeSeekBarView()
        videoContainer = getVideoViewContainer()
        videoView = getVideoView()
        playView = getPlayView()
        timeInfoContainer = getTimeInfoContainer()
        timeInfoContainer2 = getTimeInfoContainer2()
        timeLineView = getTimeLineView()
        seekBar = getSeekBarView()
        videoCroperView = getVideoCropperContainer()
        imbtn_custom = getbtn_customView()
        imgbtn_square = getimgbtn_squareView()
        imgbtn_port = getimgbtn_portView()
        imgbtn_cland = getimgbtn_clandView()
        imgbtn_eight = getimgbtn_eightView()
        imgbtn_five = getimgbtn_fiveView()
        imgbtn_45 = getimgbtn_45View()
        imgbtn_seven = getimgbtn_sevenView()
        cvDoneCropper = getCropperDone()
        tvCancelCropper = getCancelCropper()
        imgbtn_three = getimgbtn_threeView()
        frameCropperView = getFramelayoutCropperView()

        // Registered before any progress tick can arrive, so it is the first listener notified.
        progressListeners.add(VideoPositionListener(this))
        val gestureDetector = GestureDetector(context, TapGestureListener())

        videoView.setOnErrorListener(PlayerErrorListener(this))
        videoView.setOnTouchListener(GestureTouchListener(gestureDetector))
        rangeSeekBar.addOnRangeSeekBarListener(RangeSeekCallbacks(this))
        videoView.setOnPreparedListener { onVideoPrepared(it) }
        videoView.setOnCompletionListener(PlaybackCompletionListener(this))
        seekBar!!.setOnSeekBarChangeListener(SeekBarChangeListener(this))
        // Insets the timeline by one thumb width on each side and keeps its top and bottom
        // margins.
        val thumbWidth = rangeSeekBar.thumbWidth
        (timeLineView.layoutParams as MarginLayoutParams).setMargins(
            thumbWidth, (timeLineView.layoutParams as MarginLayoutParams).topMargin,
            thumbWidth, (timeLineView.layoutParams as MarginLayoutParams).bottomMargin
        )
        // Setting layoutParams again makes the view request a new layout, which the in-place
        // margin change alone does not do.
        timeLineView.layoutParams = timeLineView.layoutParams
        tvCancelCropper!!.setOnClickListener(TrimmerClickListener(this))
        cvDoneCropper!!.setOnClickListener(CropConfirmClickListener(this))
        imbtn_custom!!.setOnClickListener(FixedRatioResetClickListener(this))
        imgbtn_square!!.setOnClickListener(RatioOptionListener10x10(this))
        playView.setOnClickListener(PlayPauseClickListener(this))
        imgbtn_eight?.setOnClickListener(RatioOptionListener5x3(this))
        imgbtn_seven?.setOnClickListener(RatioOptionListener4x3(this))
        imgbtn_five?.setOnClickListener(RatioOptionListener2x3(this))
        imgbtn_three?.setOnClickListener(RatioOptionListener3x2(this))
        imgbtn_port?.setOnClickListener(RatioOptionListener8x16(this))
        imgbtn_cland?.setOnClickListener(RatioOptionListener16x8(this))
        imgbtn_45?.setOnClickListener(RatioOptionListener5x4(this))
        // Sets the initial selection state: the custom-ratio button is highlighted and every
        // fixed-ratio button is faded.
        imbtn_custom!!.setBackgroundResource(R.drawable.bg_cropper_rect)
        imgbtn_eight!!.setBackgroundResource(R.drawable.bg_cropper_rect_fade)
        imgbtn_seven!!.setBackgroundResource(R.drawable.bg_cropper_rect_fade)
        imgbtn_five!!.setBackgroundResource(R.drawable.bg_cropper_rect_fade)
        imgbtn_three!!.setBackgroundResource(R.drawable.bg_cropper_rect_fade)
        imgbtn_square!!.setBackgroundResource(R.drawable.bg_cropper_rect_fade)
        imgbtn_port!!.setBackgroundResource(R.drawable.bg_cropper_rect_fade)
        imgbtn_cland!!.setBackgroundResource(R.drawable.bg_cropper_rect_fade)
        imgbtn_45!!.setBackgroundResource(R.drawable.bg_cropper_rect_fade)
        // Makes the cropper frame a square as wide as the display, for example 1080 x 1080 on a
        // 1080-pixel-wide screen. If the frame's parameters are not RelativeLayout.LayoutParams,
        // the cast throws, the stack trace is printed and screenWidth stays 0.
        try {
            frameCropperView!!.apply {
                val layoutParams = layoutParams as RelativeLayout.LayoutParams
                val width = Resources.getSystem().displayMetrics.widthPixels
                screenWidth = width
                layoutParams.width = width
                layoutParams.height = width
                this@VideoCropperView.frameCropperView!!.setLayoutParams(layoutParams)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getVideoCroperView(): CropImageView? = videoCroperView

    abstract fun initViews()
    abstract fun getRangeSeekBarView(): RangeSeekBarViewCropper
    abstract fun getVideoViewContainer(): View
    abstract fun getVideoView(): VideoView
    abstract fun getPlayView(): View
    abstract fun getTimeInfoContainer(): View
    abstract fun getTimeInfoContainer2(): View
    abstract fun getTimeLineView(): TimeLineViewCropper
    abstract fun getSeekBarView(): SeekBar
    abstract fun getVideoCropperContainer(): CropImageView
    abstract fun getbtn_customView(): LinearLayout
    abstract fun getimgbtn_45View(): LinearLayout
    abstract fun getimgbtn_sevenView(): LinearLayout
    abstract fun getimgbtn_threeView(): LinearLayout
    abstract fun getimgbtn_squareView(): LinearLayout
    abstract fun getimgbtn_clandView(): LinearLayout
    abstract fun getimgbtn_portView(): LinearLayout
    abstract fun getimgbtn_eightView(): LinearLayout
    abstract fun getimgbtn_fiveView(): LinearLayout
    abstract fun getFramelayoutCropperView(): FrameLayout
    abstract fun getCropperDone(): CardView
    abstract fun getCancelCropper(): TextView

    /**
     * Ignored until the player reports a duration, so calls before onVideoPrepared leave the seek
     * bar untouched.
     */
    private fun setProgressBarPosition(position: Int) {
        if (durationMs > 0) {
            seekBar!!.progress = position
        }
    }

    /**
     * The VideoView gets the Uri's string form and the timeline gets the Uri itself. Preparation
     * then ends in onVideoPrepared through the listener set in the constructor.
     */
    fun setVideoURI(videoURI: Uri) {
        videoPath = videoURI.toString()
        videoUri = videoURI
        videoView.setVideoPath(videoPath)
        videoView.requestFocus()
        timeLineView.setVideo(videoUri!!)
    }

    /**
     * Works like setVideoURI but starts from a path string, which is parsed into videoUri so that
     * loadVideoInfo can read metadata through it on newer Android versions.
     */
    fun setVideoPath(path: String) {
        videoPath = path
        videoUri = Uri.parse(path)
        videoView.setVideoPath(videoPath)
        videoView.requestFocus()
        timeLineView.setVideo(videoUri!!)
    }

    fun setDestinationFile(dst: File) {}

    fun setOnK4LVideoListener(onK4LVideoListener: TrimListener) {
        onVideoListener = onK4LVideoListener
    }

    /**
     * Shows or hides both time-information containers together.
     */
    fun setVideoInformationVisibility(visible: Boolean) {
        timeInfoContainer.visibility = if (visible) View.VISIBLE else View.GONE
        timeInfoContainer2.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Shows the play control again whenever playback is paused here, including when onSeekProgress
     * stops at the range end.
     */
    fun pauseVideo() {
        videoView.pause()
        playView.visibility = VISIBLE
    }

    fun setMaxDurationInMs(maxDurationInMs: Int) {
        this.maxDurationInMs = maxDurationInMs
    }

    fun setMinDurationInMs(minDurationInMs: Int) {
        this.minDurationInMs = minDurationInMs
    }

    /**
     * Fits the video inside videoContainer and keeps its aspect ratio. For a 1920x1080 video in a
     * 1080x1920 container, the video ratio 1.78 exceeds 0.56, so the width is 1080 and the height
     * is 1080 / 1.78 = 607.
     */
    private fun onVideoPrepared(mp: MediaPlayer) {
        val videoProportion = mp.videoWidth.toFloat() / mp.videoHeight.toFloat()
        val screenWidth = videoContainer.width
        val screenHeight = videoContainer.height
        val screenProportion = screenWidth.toFloat() / screenHeight.toFloat()
        val lp = videoView.layoutParams
        if (videoProportion > screenProportion) {
            lp.width = screenWidth
            lp.height = (screenWidth.toFloat() / videoProportion).toInt()
        } else {
            lp.width = (videoProportion * screenHeight.toFloat()).toInt()
            lp.height = screenHeight
        }
        videoView.layoutParams = lp
        durationMs = videoView.duration
        timeformatString = formatTime(videoView.duration, shortFormat = true)

        current_pos = videoView.currentPosition.toDouble()
        total_duration = videoView.duration.toDouble()
        seekBar!!.max = videoView.duration

        // With a limit of 30000 ms and a 60000 ms video, the range is 0 to 30000 and thumb 1 is
        // set to 30000 * 100 / 60000 = 50 percent. A shorter video keeps its whole length, and the
        // thumbs are not moved.
        if (durationMs >= maxDurationInMs) {
            startPosition = 0
            endPosition = maxDurationInMs
            rangeSeekBar.setThumbValue(0, startPosition * 100.0f / durationMs)
            rangeSeekBar.setThumbValue(1, endPosition * 100.0f / durationMs)
        } else {
            startPosition = 0
            endPosition = durationMs
        }
        setProgressBarPosition(startPosition)
        videoView.seekTo(startPosition)
        rangeWidth = durationMs
        // distance between the two thumbs
        rangeSeekBar.maxWidth = rangeSeekBar.thumbs[1].position - rangeSeekBar.thumbs[0].position
        // Calls notifyStopTracking for both thumbs with their current values, as after a drag,
        // before the subclass hooks run.
        rangeSeekBar.notifyStopTracking(rangeSeekBar, 0, rangeSeekBar.thumbs[0].value)
        rangeSeekBar.notifyStopTracking(rangeSeekBar, 1, rangeSeekBar.thumbs[1].value)
        onRangeUpdate(startPosition, endPosition)
        onSeekTo(startPosition)
        onProgressUpdate(0)
        // onVideoListener receives the starting range once per prepare.
        if (onVideoListener != null) {
            onVideoListener!!.onLeftChanged(startPosition, endPosition)
        }
    }

    /**
     * Reads the stored width, height and rotation, then sizes the crop overlay to fit screenWidth.
     * On Android versions after Q, the source is context plus videoUri, so setVideoURI or
     * setVideoPath must run first; earlier versions use videoSrc. Each metadata value is forced
     * non-null and parsed as an int, so a missing or non-numeric value throws.
     */
    open fun loadVideoInfo(videoSrc: String) {
        timeformatString = formatTime(videoView.duration, shortFormat = true)
        val mediaMetadataRetriever = MediaMetadataRetriever()
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            mediaMetadataRetriever.setDataSource(context, videoUri)
        } else {
            mediaMetadataRetriever.setDataSource(videoSrc)
        }
        retrivervideowidth =
            mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)!!
                .toInt()
        Log.i("TrimmerViewCropper", "videoScreenInfo: $retrivervideowidth")
        retriverVideoheight =
            mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)!!
                .toInt()
        // Rotations of 90 and 270 degrees take the first branch below.
        videoRotation =
            mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)!!
                .toInt()
        // Released once all three values are read; the sizing below uses only the stored fields.
        mediaMetadataRetriever.release()
        Log.i("TrimmerViewCropper", "videoScreenInfo: $retriverVideoheight")
        Log.i("TrimmerViewCropper", "videoScreenInfo: $videoRotation")
        // Sizes the crop view so its long side spans screenWidth. With rotation 0 and a stored
        // 1920x1080 on a 1080-pixel screen: width 1080, height 1080 / (1920 / 1080) = 607. With
        // rotation 90, the same stored size gives height 1080 and width 607. Both formulas in each
        // pair reduce to the same ratio, so a video narrower than the screen is scaled up.
        videoCroperView!!.layoutParams = (videoCroperView!!.layoutParams as FrameLayout.LayoutParams).apply {
            if (videoRotation == 90 || videoRotation == 270) {
                if (retrivervideowidth < retriverVideoheight) {
                    if (retriverVideoheight >= screenWidth) {
                        width = screenWidth
                        height =
                            (screenWidth.toFloat() / (retriverVideoheight.toFloat() / retrivervideowidth.toFloat())).toInt()
                    } else {
                        width = screenWidth
                        height =
                            ((screenWidth.toFloat() / retriverVideoheight.toFloat()) * retrivervideowidth.toFloat()).toInt()
                    }
                } else if (retrivervideowidth >= screenWidth) {
                    height = screenWidth
                    width =
                        (screenWidth.toFloat() / (retrivervideowidth.toFloat() / retriverVideoheight.toFloat())).toInt()
                } else {
                    height = screenWidth
                    width =
                        ((screenWidth.toFloat() / retrivervideowidth.toFloat()) * retriverVideoheight.toFloat()).toInt()
                }
            } else if (retrivervideowidth < retriverVideoheight) {
                if (retriverVideoheight >= screenWidth) {
                    width =
                        (screenWidth.toFloat() / (retriverVideoheight.toFloat() / retrivervideowidth.toFloat())).toInt()
                    height = screenWidth
                } else {
                    width =
                        ((screenWidth.toFloat() / retriverVideoheight.toFloat()) * retrivervideowidth.toFloat()).toInt()
                    height = screenWidth
                }
            } else if (retrivervideowidth >= screenWidth) {
                width = screenWidth
                height =
                    (screenWidth.toFloat() / (retrivervideowidth.toFloat() / retriverVideoheight.toFloat())).toInt()
            } else {
                width = screenWidth
                height =
                    ((screenWidth.toFloat() / retrivervideowidth.toFloat()) * retriverVideoheight.toFloat()).toInt()
            }
        }
        // Gives the CropImageView an empty ARGB_8888 image of the computed size for its crop
        // window to lie over.
        videoCroperView!!.setImageBitmap(
            Bitmap.createBitmap(
                videoCroperView!!.layoutParams.width,
                videoCroperView!!.layoutParams.height,
                Bitmap.Config.ARGB_8888
            )
        )
    }

    fun setTimeScale(timeScale: Int) {
    }


    /**
     * The subclass implements these hooks; onRangeUpdate also runs on each thumb change, and
     * onProgressUpdate runs on each progress step below the range end.
     */
    abstract fun onSeekTo(duration: Int)
    abstract fun onRangeUpdate(startPosition: Int, endPosition: Int)
    abstract fun onProgressUpdate(progress: Int)

    /**
     * Builds m:ss text from milliseconds. 125000 gives minute 2 and second 125 - 120 = 5, so
     * "02:05" with shortFormat and "2:05" without; the leading zero is added only for minutes
     * below 10, and minutes wrap at 60.
     */
    open fun formatTime(milliseconds: Int, shortFormat: Boolean): String {
        val minute = milliseconds / 60000 // in minutes
        var second = milliseconds / 1000 // in seconds
        // minute * 60 * 1000 / 1000 equals minute * 60, which leaves the seconds within the
        // current minute.
        second -= minute * 60 * 1000 / 1000
        val formatString =
            "${if (shortFormat && minute < 10) "0" else ""}${minute % 60}:${if (second < 10) "0" else ""}"
        val displayResult =
            """$formatString$second"""
        Log.e("", "Display Result" + displayResult)
        return displayResult
    }

    companion object {
        /**
         * Message code removed by onSeekProgress when playback reaches the range end.
         */
        const val SHOW_PROGRESS = 2

        @JvmStatic
        fun onSeekProgress(view: VideoCropperView, time: Int) {
            if (time >= view.endPosition) {
                view.handler.removeMessages(SHOW_PROGRESS)
                view.pauseVideo()
                view.completed = true
            } else {
                view.setProgressBarPosition(time)
                view.onProgressUpdate(time)
            }
        }

        @JvmStatic
        fun updateRange(view: VideoCropperView, thumb: Int, value: Float) {
            if (thumb == 0) {
                view.startPosition = (view.durationMs * value / 100L).toInt()
                view.videoView.seekTo(view.startPosition)
            } else if (thumb == 1) {
                view.endPosition = (view.durationMs * value / 100L).toInt()
            }
            // Resets the seek bar to the range start even when only the end thumb moved.
            view.setProgressBarPosition(view.startPosition)
            view.onRangeUpdate(view.startPosition, view.endPosition)
            view.rangeWidth = view.endPosition - view.startPosition
        }

    }

    /**
     * Holds the view weakly so that queued messages do not keep a detached view alive.
     */
    private class ProgressHandler(view: VideoCropperView) : Handler() {
        private val viewRef: WeakReference<VideoCropperView> = WeakReference<VideoCropperView>(view)

        /**
         * Each message sends every listener the position, the duration and the percent played;
         * 15000 of 60000 ms gives 25. While the video plays, it schedules another tick 10 ms
         * later, and once playback stops, the chain ends.
         */
        override fun handleMessage(msg: Message) {
            val view = viewRef.get()
            if (view == null || view.videoView == null) return
            if (view.durationMs != 0) {
                val position = view.videoView.currentPosition
                for (item in view.progressListeners) {
                    item.onProgress(position, view.durationMs,
                        (position * 100f / view.durationMs
                            ))
                }
            }
            if (view.videoView.isPlaying) sendEmptyMessageDelayed(0, 10)
        }
    }

    /**
     * Cancels queued work on both executors once the view leaves its window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        TaskExecutor.cancel("", true)
        UiThreadExecutor.cancel("")
    }
}
