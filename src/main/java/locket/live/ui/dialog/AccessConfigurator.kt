/*
 * Fills in a permission request so that a grant or a denial updates the capture fragment through
 * the record-access callbacks, and finishing removes the priority dialog.
 */
package locket.live.ui.dialog

import dialog2.PriorityDialog
import app.permission.PermissionRequest

class AccessConfigurator(
    private val fragment: CaptureDialogFragment,
    private val priorityDialog: PriorityDialog
) : Function1<PermissionRequest, Unit> {
    override fun invoke(permissionRequest: PermissionRequest) {
        permissionRequest.grantedCallback = RecordAccessGrantedCallback(this.fragment)
        permissionRequest.deniedCallback = RecordAccessDeniedCallback(this.fragment)
        // The finish callback ignores its result and only removes the priority dialog.
        permissionRequest.finishCallback = PriorityGrantedCallback(this.priorityDialog)
        permissionRequest.maxRationaleCount = 0
    }
}
