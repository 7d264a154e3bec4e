/*
 * Whatever the permission result, removes the stored priority dialog from DialogManager, passing
 * true as the second argument.
 */
package locket.live.ui.history

import dialog2.DialogManager
import dialog2.PriorityDialog
import v3.arch.permissions.PermissionResult

class PermissionGrantHandler(private val request: PriorityDialog) : Function1<PermissionResult, kotlin.Unit> {
    override fun invoke(p1: PermissionResult) {
        DialogManager.removeDialog(request, true)
    }
}
