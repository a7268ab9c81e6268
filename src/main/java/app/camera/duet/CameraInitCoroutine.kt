/*
 * Sets up the duet camera screen once the camera quality list is ready: it waits for that list,
 * binds the capture use case, and shows the quality list and the top bar. It fills the list with
 * labels for the qualities of the camera at cameraIndex. An int slot and a view holder are shared
 * by the tap listener and by QualityItemClickListener, and they record the tapped row. The source
 * video then starts playing with playback controls enabled, and the loading view is hidden last.
 */
package app.camera.duet

import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import com.pribelio.duet.maker.trim.free.R
import com.pribelio.ui.duetcamerax.DuetCamxFragment
import kotlin.math.roundToInt

internal suspend fun DuetCamxFragment.cameraInitCoroutine(){
    qualityListDeferred?.run {
        await()
        qualityListDeferred = null
    }
    bindCaptureUseCase()
    duetViewsBinding!!.listView.apply {
        visibility = View.VISIBLE
        isEnabled = true
    }
    duetViewsBinding!!.topLayout.apply {
        visibility = View.VISIBLE
        isEnabled = true
    }
    duetViewsBinding!!.bottomLayout.visibility = View.INVISIBLE
    hideRecordingControls()

    // The labels keep the order of that camera's qualities, so list row i stands for qualities[i];
    // if cameraCapabilities has no entry at cameraIndex, get throws.
    cameraCapabilities
        .get(cameraIndex)
        .qualities
        .map { DuetCamxFragment.qualityLabel(it) }
        .let { selectorStrings = it }
    duetViewsBinding!!.listView.adapter = object : ArrayAdapter<String>(
        requireContext(),
        R.layout.adapter_content_holder,
        selectorStrings
    ) {
        // Each row's text comes from selectorStrings by position rather than from the adapter's
        // own item, and is drawn in white.
        override fun getView(position: Int, view: View?, parent: ViewGroup): View {
            val textView = super.getView(position, view, parent) as TextView
            textView.setTextColor(Color.WHITE)
            textView.setHintTextColor(resources.getColor(R.color.white))
            textView.text = selectorStrings[position]
            return textView
        }
    }
    // Slot 0 holds the tapped row index and starts at -1, meaning no row has been tapped yet.
    intArrayOf(-1).apply {
        // Holds the most recently tapped list item view
        val views = arrayOfNulls<View>(1)
        duetViewsBinding!!.listView.let { lv ->
            lv.setOnItemClickListener { adapterView, view, i, id ->
                this[0] = i
                views[0] = view
                Log.d(DuetCamxFragment.TAG, "viewUntilSelected: ${views[0]}")
                lv.highlightRow(views[0], requireContext(), false)
                // Row 0 replays the source video in the scaled-guide mode with the controls,
                // slider and capture button off; every other row goes to the trim setup below.
                if (i == 0) {
                    originalVideoPath?.let {
                        setVideoSource(it)

                    }
                    setVideoListeners()
                    duetVideoView!!.start()
                    setControlsEnabled(false)
                    timeSlider?.isEnabled = false
                    duetViewsBinding!!.captureButton.visibility = View.GONE
                    hideRecordingControls()
                    duetViewsBinding!!.topLayout.visibility = View.VISIBLE
                    useScaledGuide = true
                } else {
                    selectorAdapter = object : ArrayAdapter<String?>(
                        requireContext(),
                        R.layout.adapter_content_holder,
                        selectorStrings
                    ) {
                        override fun getView(position: Int,view: View?,parent: ViewGroup): View {
                            val textView = super.getView(position, view, parent) as TextView
                            textView.setTextColor(Color.WHITE)
                            textView.setHintTextColor(resources.getColor(R.color.white))
                            textView.text = selectorStrings[position]
                            return textView
                        }

                        // Only the row equal to the stored tap index is disabled: after row 2 is
                        // tapped, isEnabled(2) is false and all other rows keep the base
                        // behaviour.
                        override fun isEnabled(position: Int): Boolean {
                            if (position == this@apply[0]) return false
                            return super.isEnabled(position)
                        }
                    }
                    // This block runs on taps other than position 0. endPos caps the slider in
                    // milliseconds: a 12000 ms video gives a maximum of 5000, and a 3000 ms video
                    // gives 3000.
                    val endPos = 5000
                    setControlsEnabled(true)
                    showPlaybackControls()
                    duetVideoView!!.setVideoURI(originalVideoPath?.toUri())
                    duetVideoView!!.setOnPreparedListener { mp: MediaPlayer ->
                        mp.setOnVideoSizeChangedListener(object :
                                MediaPlayer.OnVideoSizeChangedListener {
                                override fun onVideoSizeChanged(player: MediaPlayer?,width: Int,height: Int) {
                                    // MediaPlayer reports 0 for width or height until the video
                                    // size is known, so the slider is only set up once real
                                    // dimensions arrive.
                                    if (height == 0 || width == 0) {
                                        return
                                    }
                                    timeSlider?.isEnabled = true
                                    timeSlider?.setMinValue(0f)
                                    val dur = mp.duration.toFloat().roundToInt()
                                    if (dur >= endPos) {
                                        timeSlider?.setMaxValue(endPos.toFloat())
                                    } else {
                                        timeSlider?.setMaxValue(dur.toFloat())
                                    }
                                    // 20 * 1000 passes a gap of 20000 to the slider.
                                    timeSlider?.setGap(20 * 1000)
                                    timeSlider?.setActivateOnTouch(true)
                                    updateCountdown()
                                    // Bitmap.createBitmap throws if the surface view's width or
                                    // height is 0, so this step requires the view to be laid out
                                    // already; the copy result is delivered on the main looper.
                                    val grid = PixelCopy.request(
                                        duetSurfaceView!!,
                                        Bitmap.createBitmap(
                                            duetSurfaceView!!.width,
                                            duetSurfaceView!!.height,
                                            Bitmap.Config.RGB_565
                                        ),
                                        { copyResult: Int ->
                                            when (copyResult) {
                                                PixelCopy.SUCCESS -> {}
                                                else -> {}
                                            }
                                        },
                                        Handler(Looper.getMainLooper())
                                    )

                                    // Crop-to-fit scaling is applied, then the player rewinds so
                                    // the preview starts at 0 ms.
                                    mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
                                    mp.seekTo(0)
                                }
                            })
                        // The ratio is only set on the first prepare, while dimensionRatio is
                        // still null. "H,9:16" makes ConstraintLayout derive the height from the
                        // width at 9 wide to 16 high, so a 1080 px wide view becomes 1920 px tall.
                        if (dimensionRatio == null) {
                            // The display width read here is only logged.
                            val width = requireActivity().windowManager.defaultDisplay.width
                            Log.d(DuetCamxFragment.TAG, "videoDisplayHeArray: $width")
                            val videoParams = duetVideoView!!.layoutParams as ConstraintLayout.LayoutParams
                            dimensionRatio = videoParams.dimensionRatio
                            dimensionRatio = "H,9:16"
                            videoParams.dimensionRatio = dimensionRatio
                            duetVideoView!!.layoutParams = videoParams
                        }
                        // The preset number is one above the row, so tapping row 3 stores "2:4".
                        val presetIndex = i + 1
                        lastBoundPreset = "2:$presetIndex"
                    }
                    // When playback ends, the playback controls come back and the scaled guide is
                    // switched on again.
                    duetVideoView!!.setOnCompletionListener { mp ->
                        showPlaybackControls()
                        useScaledGuide = true
                    }
                }
            }
                // The tap handler in use is QualityItemClickListener (same captures): it also
                // stores the chosen quality and target size and rebinds the capture use case.
                lv.onItemClickListener = QualityItemClickListener(views, this@cameraInitCoroutine, this)
                // Initial state after the listeners are installed: the guide is off and the source
                // video is loaded. The `!!` throws if originalVideoPath is null.
                useScaledGuide = false
                setVideoSource(originalVideoPath!!)
                setVideoListeners()
                setControlsEnabled(true)
                showPlaybackControls()
                duetViewsBinding!!.loadingView.visibility = View.GONE

            }
        }


}
