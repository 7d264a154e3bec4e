/*
 * Handles a pending dynamic-link result by passing a present link, as a string, to the activity
 * along with the search session. A null result or a missing link removes that session instead.
 */
package locket.live.ui

import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import dialog2.DialogManager
import dialog2.PriorityDialog

class DeepLinkHandler(
    val activity: MainActivity,
    val searchSession: PriorityDialog
) :
    (PendingDynamicLinkData?) -> Unit {
    override fun invoke(pendingLinkData: PendingDynamicLinkData?) {

        val deepLink = pendingLinkData?.link
        if (deepLink != null) {
            val url = deepLink.toString()
            activity.handleDeepLink(searchSession, url)
        } else {
            DialogManager.removeDialog(searchSession, true)
        }
    }
}
