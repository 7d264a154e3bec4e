/*
 * Closes the permission dialog once a permission request finishes, whatever its result, by
 * removing it from DialogManager.
 */
package locket.live.ui.photo

import dialog2.DialogManager
import dialog2.PriorityDialog
import v3.arch.permissions.PermissionResult

class PermissionResultHandler(private val request: PriorityDialog) :
    (v3.arch.permissions.PermissionResult) -> Unit {
    override fun invoke(permissionResult: PermissionResult) {
        DialogManager.removeDialog(request, true)
    }
}
