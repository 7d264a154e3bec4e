/*
 * Sets up a camera permission request before it runs, wiring its granted and denied outcomes to
 * handlers that share one dialog and fragment.
 */
package locket.live.ui.photo

import dialog2.PriorityDialog
import app.permission.PermissionRequest

class ConfigureCaptureBlock(
    private val dialog: PriorityDialog,
    private val fragment: SquareCaptureFragment,
) : Function1<PermissionRequest, Unit> {
    override fun invoke(req: PermissionRequest) {
        req.grantedCallback = CameraGrantedHandler(fragment, req, dialog)
        req.deniedCallback = CameraDeniedHandler(dialog, fragment)
        // With zero allowed rationales, the request goes straight to its granted or denied
        // callback.
        req.maxRationaleCount = 0
    }
}
