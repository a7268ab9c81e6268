/*
 * Builds and starts one ffmpeg run that draws sticker images onto the activity's video. run turns
 * each sticker into an OverlayInput and marks GIFs so they loop. It appends these to the shared
 * overlay list and writes the input arguments. It then builds a filter graph that scales every
 * image and stacks them onto the video in list order. The finished argument array goes to a new
 * CropTask kept on the activity, after the activity's progress layout is shown.
 */
package app.ui.ralterex

import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import app.security.CommandList
import app.editor.overlay.OverlayInput
import app.editor.overlay.OverlayInputList
import app.editor.overlay.StickerOverlay
import com.pribelio.progressbar.CircleProgressBar
import com.pribelio.ui.ralterex.AddRalteRexActivity
import app.editor.ffmpeg.task.CropTask

class FfmpegCommandRunner(
    private val clipList: List<StickerOverlay>,
    private val overlayList: OverlayInputList,
    private val activity: AddRalteRexActivity
) : Runnable {

    override fun run() {
        var ffmpegArgs: Array<String>
        var progressLayout: RelativeLayout? = null
        for (i in clipList.indices) {
            val clip = clipList[i]
            // A sticker counts as a GIF only when its path is non-null, non-empty and ends in
            // ".gif" in any letter case; both branches pass the same geometry and differ only in
            // that flag.
            val item =
                if (!(clip.imagePath == null || clip.imagePath.isEmpty() || !clip.imagePath.endsWith(".gif", true))) {
                    OverlayInput(
                        clip.imagePath,
                        clip.x,
                        clip.y,
                        clip.width,
                        clip.height,
                        true,
                        clip.angle,
                        clip.rotation
                    )
                } else {
                    OverlayInput(
                        clip.imagePath,
                        clip.x,
                        clip.y,
                        clip.width,
                        clip.height,
                        false,
                        clip.angle,
                        clip.rotation
                    )
                }
            // Items are appended to whatever the list already holds, so every entry in overlayList
            // becomes an ffmpeg input below, not only these stickers.
            overlayList.items.add(item)
        }
        val overlayInputs: List<OverlayInput> = overlayList.items
        val command: CommandList
        val preset: String = ""
        command = CommandList()
        command.add("-y")
        command.add("-i")
        command.add(activity.videoPath)
        if (overlayInputs.size > 0) {
            var i2: Int = 0
            while (i2 < overlayInputs.size) {
                var overlayInput: OverlayInput = overlayInputs.get(i2)
                // -ignore_loop 0 is an input option placed before the GIF's own -i, so it loops
                // the GIF without adding an input; overlay i2 stays ffmpeg input i2 + 1, with the
                // video as input 0.
                if (overlayInput.isGif) {
                    command.add("-ignore_loop")
                    command.add("0")
                }
                command.add("-i")
                command.add(overlayInput.path)
                i2++
            }
            command.add("-filter_complex")
            var builder: StringBuilder = StringBuilder()
            builder.append("[0:v]")
            builder.append("scale=")
            builder.append("iw")
            builder.append(":")
            builder.append("ih")
            builder.append("")
            builder.append("[outv0];")
            i2 = 0
            while (i2 < overlayInputs.size) {
                var overlayInput: OverlayInput = overlayInputs.get(i2)
                var index: Int = (i2 + 1)
                builder.append("[")
                builder.append(index)
                builder.append(":0]")
                builder.append("")
                builder.append("scale=")
                builder.append(overlayInput.width)
                builder.append(":")
                builder.append(overlayInput.height)
                builder.append("[outv")
                builder.append(index)
                builder.append("];")
                i2++
            }
            i2 = 0
            // The first overlay draws on the scaled video [outv0], and each later one draws on the
            // previous result [outo(i2-1)]. The last gets no label, so its result is the graph's
            // output. With two overlays:
            // [0:v]scale=iw:ih[outv0];[1:0]scale=w1:h1[outv1];[2:0]scale=w2:h2[outv2];[outv0][outv1]overlay=x1:y1[outo0];[outo0][outv2]overlay=x2:y2.
            while (i2 < overlayInputs.size) {
                var overlayInput: OverlayInput = overlayInputs.get(i2)
                var index: Int = (i2 + 1)
                if (i2 == 0) {
                    builder.append("[outv")
                    builder.append(i2.toString())
                } else {
                    builder.append("[outo")
                    builder.append((i2 - 1).toString())
                }
                builder.append("]")
                builder.append("[outv$index]")
                builder.append("overlay=")
                builder.append(overlayInput.x)
                builder.append(":")
                builder.append(overlayInput.y)
                builder.append("")
                if (overlayInput.isGif) {
                    // A looping GIF never ends on its own, so shortest=1 ends this overlay when
                    // its shortest input, the video, ends.
                    builder.append(":shortest=1")
                }
                if (i2 < overlayInputs.size - 1) {
                    builder.append("[outo")
                    builder.append(i2.toString())
                    builder.append("];")
                }
                i2++
            }
            command.add(builder.toString())
        }
        // Without overlays the streams are copied unchanged
        if (overlayInputs.size == 0) {
            if (preset.isEmpty()) {
                command.add("-vcodec")
                command.add("copy")
                command.add("-acodec")
                command.add("copy")
            } else {
                command.add("-preset")
                command.add("superfast")
            }
        } else {
            // Overlays force a re-encode, so an encoder preset is passed instead of stream copy;
            // the output path must come last.
            command.add("-preset")
            command.add("superfast")
        }
        command.add(activity.outputPath.toString())
        ffmpegArgs = command.toTypedArray()
        // These !! calls throw if the activity has no progress layout or bar, after the command is
        // built but before any task starts.
        progressLayout = activity.progressLayout!!
        progressLayout.visibility = View.VISIBLE
        val progress: CircleProgressBar = activity.progressBar!!
        run {
            progress.setMax(100)
        }
        run {
            Log.e(activity.tag, "startFfmepgOperations: " + ffmpegArgs.size)
            val obj: CropTask = CropTask()
            // The task is kept on the activity and reports back to it as listener; the bar's
            // maximum of 100 sets the scale for that progress.
            activity.ffmpegTask = (obj)
            activity.ffmpegTask!!.listener = (activity)
            activity.ffmpegTask!!.execute(ffmpegArgs)
        }
    }
}
