/*
 * Runnable whose work depends on the mode given at construction. Mode 0 forwards to the fragment's
 * walkie-talkie blocked action. Any other mode logs whether the gallery container is shown, if the
 * binding still exists, and detaches the camera engine's capture executor.
 */
package locket.live.ui.photo

import locket.live.databinding.FragmentCaptureSquareBinding
import locket.live.ui.photo.camera.CameraEngine
import kotlin.jvm.internal.AndroidUtils

class CaptureCleanupTask(
    private val fragment: SquareCaptureFragment,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                fragment.onWalkieTalkieBlockedAction()
            }
            else -> {
                val binding: FragmentCaptureSquareBinding? = fragment._binding
                if (binding != null) {
                    AndroidUtils.logWithLevel("TAG", "saveFail: " + binding.galleryContainer.isShown, 4)
                }
                val engine: CameraEngine? = fragment.cameraEngine
                if (engine != null) {
                    // Cleared under the engine's lock, as onDestroy does, without shutting the
                    // executor down; the next bufferCapture call then creates a fresh
                    // single-thread executor.
                    synchronized(engine.lock) { engine.imageExecutor = null }
                }
            }
        }
    }
}
