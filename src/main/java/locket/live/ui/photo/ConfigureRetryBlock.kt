/*
 * Sets up the retry camera permission request, wiring its outcomes to a second pair of granted and
 * denied handlers that share the same dialog and fragment.
 */
package locket.live.ui.photo

import dialog2.PriorityDialog
import app.permission.PermissionRequest

class ConfigureRetryBlock(
    private val dialog: PriorityDialog,
    private val fragment: SquareCaptureFragment,
) : Function1<PermissionRequest, Unit> {
    override fun invoke(req: PermissionRequest) {
        req.grantedCallback = CameraAccessGrantCallback2(dialog, fragment)
        req.deniedCallback = CameraPermissionDeniedCallback(dialog, fragment)
        // Zero rationale rounds, the same setting the first request uses.
        req.maxRationaleCount = 0
    }
}
