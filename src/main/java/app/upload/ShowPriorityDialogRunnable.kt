/*
 * Runnable that builds a FlowRequestDialog for the contact, with a DismissCallback2 bound to it.
 * It stores the dialog in AppState.dialog and in the given PriorityDialog, then passes that entry
 * to DialogManager.removeDialog with false.
 */
package app.upload

import android.app.Activity
import dialog2.DialogManager
import dialog2.PriorityDialog
import app.ui.dialogs.FlowRequestDialog
import contacts.ContactInfo

/**
 * Creates a [FlowRequestDialog] and hands it to [priorityDialog].
 * */
class ShowPriorityDialogRunnable(
    private val activity: Activity,
    private val friendsEntity: ContactInfo,
    private val code: String,
    private val priorityDialog: PriorityDialog
) : Runnable {
    override fun run() {
        FlowRequestDialog(activity, friendsEntity, code, DismissCallback2(friendsEntity)).apply {
            AppState.dialog = this
            priorityDialog.dialog = this
            DialogManager.removeDialog(priorityDialog, false)
        }
    }
}
