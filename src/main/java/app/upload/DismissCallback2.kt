/*
 * Confirming the request dialog starts PositiveClickCoroutine for the user on the IO dispatcher
 * and dismisses the shared dialog at once, while cancelling does nothing.
 */
package app.upload

import app.core.AppCoroutineScope
import app.ui.dialogs.FlowRequestDialog
import contacts.ContactInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DismissCallback2(
    private val user: ContactInfo,
) : FlowRequestDialog.Callback {
    override fun confirm() {
        AppCoroutineScope.launch(Dispatchers.IO) { PositiveClickCoroutine(user).run() }
        AppState.dialog?.dismiss()
    }
    override fun cancel() {}
}
