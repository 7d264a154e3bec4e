/*
 * Removes the given dialog from the dialog manager once any permission result arrives.
 */
package locket.live.ui.history.sharevideo

import dialog2.DialogManager
import dialog2.PriorityDialog
import v3.arch.permissions.PermissionResult

class SharePermissionHandler(val presenter: PriorityDialog) : (PermissionResult)->Unit {
    override fun invoke(p1: PermissionResult) {
        DialogManager.removeDialog(presenter, true)
    }
}
