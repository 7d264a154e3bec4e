/*
 * Click handler for a contact row. If the network check fails it shows a short toast and stops.
 * Otherwise it sends a friend request for the contact on the app-wide coroutine scope.
 */
package app.contacts

import android.view.View
import android.widget.Toast
import app.core.AppCoroutineScope
import app.core.NetworkUtils
import app.core.showToast
import app.friends.addfriend.FriendRequestContext
import app.friends.addfriend.sendFriendRequest
import contacts.ContactInfo
import kotlinx.coroutines.launch

internal class ContactInviteClick (
    private val contact: ContactInfo,
    private val requestContext: FriendRequestContext,
) : (View) -> Unit {
    override fun invoke(v: View) {
        if (!NetworkUtils.checkNetwork(requestContext.context, false)) {
            showToast(2131952176, Toast.LENGTH_SHORT)
            return
        }

        AppCoroutineScope.launch {
            sendFriendRequest(requestContext, contact)
        }
    }
}
