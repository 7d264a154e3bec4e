/*
 * Finish callback for a permission request. Whatever the result, it removes the given priority
 * dialog from DialogManager, passing true.
 */
package locket.live.ui.photo

import dialog2.DialogManager
import dialog2.PriorityDialog
import v3.arch.permissions.PermissionResult

class PermissionGrantHandler(private val permissionHolder: PriorityDialog) : (PermissionResult) -> Unit {
    override fun invoke(result: PermissionResult) {
        DialogManager.removeDialog(permissionHolder, true)
    }
}
