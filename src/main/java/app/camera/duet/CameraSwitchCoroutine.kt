package app.camera.duet

import com.pribelio.ui.duetcamerax.DuetCamxFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Launched by CycleItemClickListener once cameraIndex points at the next camera: sets the screen
 * up again for that camera (binding, its quality list, the guide video).
 */
class CameraSwitchCoroutine(
    private val fragment: DuetCamxFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.cameraInitCoroutine()
    }
}
