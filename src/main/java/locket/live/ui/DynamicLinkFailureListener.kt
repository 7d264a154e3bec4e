package locket.live.ui

import com.google.android.gms.tasks.OnFailureListener
import dialog2.DialogManager
import dialog2.PriorityDialog

/**
 * A link that cannot be resolved frees the deep-link dialog slot, as a missing link does.
 */
class DynamicLinkFailureListener(val activity: MainActivity, val searchSession: PriorityDialog) : OnFailureListener {
    override fun onFailure(e: Exception) {
        DialogManager.removeDialog(searchSession, true)
    }
}
