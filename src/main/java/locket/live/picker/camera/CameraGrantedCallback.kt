/*
 * Handles a granted camera permission result: logs camera_access_grant with access "TRUE", calls
 * showEnableCamera(false), starts the camera, sets hasRequestCamera, resets the shared
 * PermissionRequest's rationale count, logs "granted", and removes the priority dialog.
 */
package locket.live.picker.camera

import app.core.UserPropertyTracker
import app.permission.PermissionRequest
import dialog2.DialogManager
import dialog2.PriorityDialog
import kotlin.jvm.internal.AndroidUtils
import java.util.Locale

class CameraGrantedCallback(
        private val fragment: CapturePickFragment,
        private val state: PermissionRequest,
        private val callback: PriorityDialog) : Function3<Int, List<String?>, Boolean, Unit> {
    override fun invoke(requestCode: Int, permissions: List<String?>, allGranted: Boolean) {
        UserPropertyTracker.logEvent("camera_access_grant", "access",
                true.toString().uppercase(Locale.US))
        fragment.showEnableCamera(false)
        fragment.startCamera()

        fragment.hasRequestCamera = true
        // The PermissionRequest is shared, so zeroing maxRationaleCount here is seen by any later
        // use of that same instance.
        state.maxRationaleCount = 0
        AndroidUtils.logWithLevel(fragment, "granted", 4)
        DialogManager.removeDialog(callback, true)
    }
}
