/*
 * Whatever the permission result, removes the given dialog from DialogManager, passing true to
 * removeDialog.
 */
package locket.live.ui.me

import dialog2.DialogManager
import dialog2.PriorityDialog
import v3.arch.permissions.PermissionResult

class StoragePermissionHandler(private val request: PriorityDialog) :
    (PermissionResult) -> Unit {
    override fun invoke(it: PermissionResult) {
        DialogManager.removeDialog(request, true)
    }
}
