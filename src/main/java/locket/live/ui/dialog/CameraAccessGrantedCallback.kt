/*
 * Handles a granted camera permission: it logs camera_access_grant with access TRUE, calls
 * showEnableCamera(false) and starts the camera. It then marks the camera as requested, zeroes the
 * request's rationale count and removes the priority dialog.
 */
package locket.live.ui.dialog

import app.core.UserPropertyTracker
import dialog2.DialogManager
import dialog2.PriorityDialog
import app.permission.PermissionRequest
import java.util.Locale
import kotlin.jvm.internal.AndroidUtils

class CameraAccessGrantedCallback(
    private val fragment: CaptureDialogFragment,
    private val accessState: PermissionRequest,
    private val priorityDialog: PriorityDialog
) : Function3<Int, List<String>, Boolean, Unit> {
    override fun invoke(p1: Int, p2: List<String>, p3: Boolean) {
        val format = true.toString()
        val upperCase = format.uppercase(Locale.US)
        UserPropertyTracker.logEvent("camera_access_grant", "access", upperCase)
        this.fragment.showEnableCamera(false)
        this.fragment.startCamera()
        this.fragment.hasRequestCamera = true
        // This writes to the request the callback was built with, the same field
        // AccessConfigurator zeroes on the record-audio request.
        this.accessState.maxRationaleCount = 0
        AndroidUtils.logWithLevel(this.fragment, "granted", 4)
        DialogManager.removeDialog(this.priorityDialog, true)
    }
}
