/*
 * Handles a denied camera permission: it logs camera_access_grant with access FALSE, calls
 * showEnableCamera(true), marks the camera as requested and removes the priority dialog.
 */
package locket.live.ui.dialog

import app.core.UserPropertyTracker
import dialog2.DialogManager
import dialog2.PriorityDialog
import java.util.Locale

class CameraAccessDeniedCallback(
    private val fragment: CaptureDialogFragment,
    private val priorityDialog: PriorityDialog
) : Function3<Int, List<String>, List<String>, Unit> {
    override fun invoke(p1: Int, p2: List<String>, p3: List<String>) {
        val format = false.toString()
        // false.toString() gives "false", and uppercasing with Locale.US yields "FALSE" whatever
        // the device locale is.
        val upperCase = format.uppercase(Locale.US)
        UserPropertyTracker.logEvent("camera_access_grant", "access", upperCase)
        this.fragment.showEnableCamera(true)
        this.fragment.hasRequestCamera = true
        DialogManager.removeDialog(this.priorityDialog, true)
    }
}
