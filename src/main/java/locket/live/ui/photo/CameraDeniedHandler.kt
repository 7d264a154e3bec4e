/*
 * Handles a refused camera permission: it logs the refusal as an analytics event with value FALSE,
 * shows the fragment's enable-camera prompt, marks the camera as already requested and removes the
 * permission dialog from DialogManager.
 */
package locket.live.ui.photo

import app.core.UserPropertyTracker
import dialog2.DialogManager
import dialog2.PriorityDialog
import java.util.Locale

class CameraDeniedHandler(
    private val request: PriorityDialog,
    private val fragment: SquareCaptureFragment
) :
    (Int, List<String>, List<String>) -> Unit {
    override fun invoke(
        requestCode: Int,
        permissionsDenied: List<String>,
        permissionRationaleDenied: List<String>
    ) {
        UserPropertyTracker.logEvent(
            "camera_access_grant",
            "access",
            false.toString().uppercase(Locale.US)
        )
        fragment.showEnableCamera(true)
        fragment.hasRequestCamera = true
        DialogManager.removeDialog(request, true)
    }
}
