/*
 * Returns a permission result handler that ignores the result and removes the given priority
 * dialog.
 */
package locket.live.ui.photo

import dialog2.DialogManager
import dialog2.PriorityDialog
import v3.arch.permissions.PermissionResult

fun PermissionResultLambda(permissionRequest: PriorityDialog): (PermissionResult) -> Unit {
    return {
        DialogManager.removeDialog(
            permissionRequest,
            true
        )
    }
}
