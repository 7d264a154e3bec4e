/*
 * Removes the priority dialog from DialogManager whatever PermissionResult arrives; the result
 * itself is ignored.
 */
package locket.live.ui.dialog

import dialog2.DialogManager
import dialog2.PriorityDialog
import v3.arch.permissions.PermissionResult

class PriorityGrantedCallback(private val priorityDialog: PriorityDialog) : Function1<PermissionResult, Unit> {
    override fun invoke(permissionResult: PermissionResult) {
        DialogManager.removeDialog(this.priorityDialog, true)
    }
}
