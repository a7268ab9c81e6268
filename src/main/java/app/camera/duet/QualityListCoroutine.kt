/*
 * Runs camera selection once the fragment's lifecycle reaches CREATED.
 */
package app.camera.duet

import androidx.lifecycle.whenCreated
import com.pribelio.ui.duetcamerax.DuetCamxFragment

internal suspend fun DuetCamxFragment.qualityListCoroutine() = lifecycle.whenCreated { cameraSelectorCoroutine() }
