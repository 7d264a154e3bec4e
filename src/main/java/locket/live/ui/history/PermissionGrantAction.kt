/*
 * On any permission result, whether granted or not, removes the stored priority dialog from
 * DialogManager, passing true.
 */
package locket.live.ui.history

import dialog2.DialogManager
import dialog2.PriorityDialog
import v3.arch.permissions.PermissionResult

class PermissionGrantAction(private val request: PriorityDialog) : Function1<PermissionResult, Unit> {
    override fun invoke(p1: PermissionResult) {
        DialogManager.removeDialog(request, true)
    }
}
