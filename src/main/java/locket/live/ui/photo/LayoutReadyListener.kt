/*
 * Waits for the first layout pass that gives the camera view a real size, then enables touch on it
 * exactly once. Earlier passes with a zero width or height are ignored and the listener stays
 * registered.
 */
package locket.live.ui.photo

import android.view.ViewTreeObserver
import locket.live.databinding.FragmentCaptureSquareBinding
import locket.live.ui.photo.camera.GLCameraView

class LayoutReadyListener(
    private val view: GLCameraView,
    private val binding: FragmentCaptureSquareBinding,
    private val fragment: SquareCaptureFragment,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (view.measuredWidth <= 0 || view.measuredHeight <= 0) return
        // Removing itself first keeps later layout passes from attaching the touch listener again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        binding.glCameraView.setOnTouchListener(fragment)
    }
}
