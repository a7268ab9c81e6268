package app.camera.duet

import com.pribelio.ui.duetcamerax.DuetCamxFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Launched by QualityItemClickListener once qualityIndex holds the chosen quality: binds the
 * capture use case again so the recorder records at that quality. The controls come back unless
 * the guide video is still being rescaled.
 */
class QualityChangeCoroutine(
    private val fragment: DuetCamxFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.bindCaptureUseCase()
        if (!fragment.isScaling) {
            fragment.setControlsEnabled(true)
        }
    }
}
