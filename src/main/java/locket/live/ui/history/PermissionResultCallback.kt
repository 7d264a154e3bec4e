/*
 * Removes the given priority dialog through the dialog manager, passing true, whatever permission
 * result arrives.
 */
package locket.live.ui.history

import dialog2.DialogManager
import dialog2.PriorityDialog
import v3.arch.permissions.PermissionResult

class PermissionResultCallback(private val request: PriorityDialog) : (PermissionResult) -> Unit {
    override fun invoke(p1: PermissionResult) {
        DialogManager.removeDialog(request, true)
    }
}
