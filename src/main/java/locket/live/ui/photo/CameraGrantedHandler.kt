/*
 * Handles a granted camera permission. It logs the grant with value TRUE, hides the enable-camera
 * prompt, starts the camera on the fragment and marks it as requested. It then zeroes the
 * request's maxRationaleCount and, as the last step, removes the permission dialog from
 * DialogManager.
 */
package locket.live.ui.photo

import app.core.UserPropertyTracker
import app.permission.PermissionRequest
import dialog2.DialogManager
import dialog2.PriorityDialog
import java.util.Locale
import kotlin.jvm.internal.AndroidUtils

class CameraGrantedHandler(
    private val fragment: SquareCaptureFragment,
    private val state: PermissionRequest,
    private val request: PriorityDialog
) :
    (Int, List<String>, Boolean) -> Unit {
    override fun invoke(
        requestCode: Int,
        permissionsGranted: List<String>,
        permissionRationaleGranted: Boolean
    ) {
        UserPropertyTracker.logEvent(
            "camera_access_grant",
            "access",
            true.toString().uppercase(Locale.US)
        )
        fragment.showEnableCamera(false)
        fragment.startCamera()
        fragment.hasRequestCamera = true
        state.maxRationaleCount = 0
        AndroidUtils.logWithLevel(fragment, "granted", 4)
        DialogManager.removeDialog(request, true)
    }
}
