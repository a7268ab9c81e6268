/*
 * Loads the video's information on a background dispatcher, then acts on how job ends. If job
 * fails or is cancelled, the user sees an error toast and the activity closes; otherwise, the
 * quality list is started in the background and camera initialisation is launched.
 */
package app.camera.duet

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.pribelio.duet.maker.trim.free.R
import com.pribelio.ui.duetcamerax.DuetCamxFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun DuetCamxFragment.videoInfoCoroutine() {
    withContext(Dispatchers.Default) {
        loadVideoInfo()
    }
        // The cause is non-null for both failure and cancellation, since cancellation passes a
        // CancellationException; if job has already finished, the handler runs at once.
        job.invokeOnCompletion {
                if (it != null) {
                    Toast.makeText(
                        requireActivity(),
                        resources.getString(R.string.video_file_demaged_unsupported),
                        Toast.LENGTH_SHORT
                    ).show()
                    requireActivity().finish()
                } else {
                    showQualityListLoading()
                    // cameraInitCoroutine awaits qualityListDeferred, so the camera list is filled
                    // before it is read.
                    qualityListDeferred = lifecycleScope.async { qualityListCoroutine() }
                    showQualityListLoading()
                    viewLifecycleOwner.lifecycleScope.launch {
                        cameraInitCoroutine()
                    }
                }
        }
}
