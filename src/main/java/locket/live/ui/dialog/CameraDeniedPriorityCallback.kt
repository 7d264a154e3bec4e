/*
 * Handles a denied camera permission the same way as CameraAccessDeniedCallback, logging
 * camera_access_grant as FALSE. It removes the priority dialog before updating the fragment rather
 * than after.
 */
package locket.live.ui.dialog

import app.core.UserPropertyTracker
import dialog2.DialogManager
import dialog2.PriorityDialog
import java.util.Locale

class CameraDeniedPriorityCallback(
    private val fragment: CaptureDialogFragment,
    private val priorityDialog: PriorityDialog
) : Function3<Int, List<String>, List<String>, Unit> {
    override fun invoke(p1: Int, p2: List<String>, p3: List<String>) {
        val format = false.toString()
        val upperCase = format.uppercase(Locale.US)
        UserPropertyTracker.logEvent("camera_access_grant", "access", upperCase)
        DialogManager.removeDialog(this.priorityDialog, true)
        this.fragment.showEnableCamera(true)
        this.fragment.hasRequestCamera = true
    }
}
