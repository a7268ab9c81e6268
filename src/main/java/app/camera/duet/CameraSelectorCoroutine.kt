/*
 * Discovers which cameras can be used and which video qualities each supports. The back camera is
 * checked before the front camera, so a working back camera ends up at index 0 of
 * cameraCapabilities. For each camera that is present, the camera is bound to the activity
 * lifecycle, its supported qualities are filtered against a fixed set, and HIGHEST and LOWEST are
 * appended. A CameraCapability is then recorded for it. A failure for one camera is logged and the
 * loop moves on to the other camera.
 */
package app.camera.duet

import android.util.Log
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.concurrent.futures.await
import com.pribelio.ui.duetcamerax.DuetCamxFragment

internal suspend fun DuetCamxFragment.cameraSelectorCoroutine() {
    val cameraProvider = ProcessCameraProvider.getInstance(requireContext()).await()
    // Any use cases left bound from an earlier run are released before each camera is bound in
    // turn.
    cameraProvider.unbindAll()
    for (camSelector in arrayOf(
        CameraSelector.DEFAULT_BACK_CAMERA,
        CameraSelector.DEFAULT_FRONT_CAMERA
    )) {
        try {
            val hasCamera = cameraProvider.hasCamera(camSelector)
            if (hasCamera) {
                // The camera is bound with no use cases, only to read its camera info; each pass
                // overwrites camera, so after the loop it holds the last camera that bound
                // successfully.
                camera = cameraProvider.bindToLifecycle(requireActivity(), camSelector)
                val cameraQualities =
                    QualitySelector.getSupportedQualities(camera!!.cameraInfo)
                val listedQualities =
                    cameraQualities.filter { qualityList: Quality ->
                        listOf(
                            Quality.UHD,
                            Quality.FHD,
                            Quality.HD,
                            Quality.SD,
                            Quality.LOWEST,
                            Quality.HIGHEST
                        ).contains(qualityList)
                    }
                Log.e(
                    DuetCamxFragment.TAG,
                    "videorecordingstartConstructor:  " + listedQualities.size
                )
                cameraCapabilities.add(
                    if (listedQualities.isNotEmpty()) {
                        if (listedQualities.size > 0) {
                            for (item in listedQualities) { Log.e(DuetCamxFragment.TAG, "initQualitylist: $item") }
                        }
                        // HIGHEST and LOWEST are always appended after the filtered entries: [FHD,
                        // HD, SD] becomes [FHD, HD, SD, HIGHEST, LOWEST].
                        val cameraQualities: MutableList<Quality> = ArrayList()
                        cameraQualities.addAll(listedQualities)
                        cameraQualities.add(Quality.HIGHEST)
                        cameraQualities.add(Quality.LOWEST)
                        DuetCamxFragment.CameraCapability(
                            camSelector,
                            cameraQualities
                        )
                    } else {
                        // A camera with no listed quality still gets an entry holding just
                        // [HIGHEST, LOWEST].
                        val cameraQualities: MutableList<Quality> =
                            ArrayList()
                        cameraQualities.add(Quality.HIGHEST)
                        cameraQualities.add(Quality.LOWEST)
                        DuetCamxFragment.CameraCapability(
                            camSelector,
                            cameraQualities
                        )
                    }
                )
            } else {
                // finish() does not stop the loop, so the next selector is still checked.
                Toast.makeText(requireActivity(), "No supported Camera", Toast.LENGTH_SHORT)
                    .show()
                requireActivity().finish()
            }
        } catch (e: Exception) {
            Log.e(DuetCamxFragment.TAG, "Camera Face $camSelector is not supported")
        }
    }
}
