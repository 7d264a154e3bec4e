/*
 * Runs as a suspend block that checks a code taken from the clipboard, looks it up through the
 * invite-code API and, when it belongs to a user who is neither a friend nor a stored contact,
 * shows a priority dialog on the UI thread offering to add them. Most other outcomes, including
 * the user's own code, an invalid code or a null lookup result, end by calling onComplete on the
 * main dispatcher.
 */
package app.upload

import account.AccountStore
import android.app.Activity
import app.core.UserPropertyTracker
import app.core.isValidCode
import contacts.ContactInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locket.live.data.db.friends.FriendsRepository
import api.LocketApi
import dialog2.PriorityDialog
import lifecycle.ActivityHolder

class ClipboardSearchLambda(
    private val code: String,
    private val onComplete: () -> Unit,
    private val priorityDialog: PriorityDialog
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The clipboard holds the user's own invite code
        if (code.uppercase() == AccountStore.getInviteCode()) {
            withContext(Dispatchers.Main) { onComplete() }
            return
        }
        if (!code.isValidCode()) {
            withContext(Dispatchers.Main) { onComplete() }
            return
        }
        // The search is logged as an automatic one before the network lookup runs.
        UserPropertyTracker.logEvent(
            "invite_code_search",
            mapOf("type" to "auto")
        )

        val inviteData = LocketApi.searchInviteCode(code)

        if (inviteData == null) {
            withContext(Dispatchers.Main) { onComplete() }
            return
        }

        val repo = FriendsRepository.getInstance()
        val existingFriend = repo.getFriendAvatarInfoByFireBaseId(inviteData.firebase_id)
        if (existingFriend != null) {
            withContext(Dispatchers.Main) { onComplete() }
            return
        }

        val existingContact = repo.getFriendByFirebaseId(inviteData.firebase_id)
        if (existingContact == null) {
            // Unknown user: offer to add them through the priority dialog
            val user = ContactInfo(
                contractId = -1,
                phone = "",
                normalizedPhone = null,
                photoUri = inviteData.image_url,
                firstName = inviteData.fname,
                lastName = inviteData.lname,
                displayName = "${inviteData.fname} ${inviteData.lname}",
                firebaseUid = inviteData.firebase_id,
            )
            // Without a live activity the method returns without calling onComplete, just as the
            // dialog path below does.
            val activity = ActivityHolder.activityRef?.get() as Activity? ?: return
            activity.runOnUiThread(
                ShowPriorityDialogRunnable(activity, user, code, priorityDialog)
            )
            return
        }

        // Reached when a stored contact exists but has no friend avatar record.
        withContext(Dispatchers.Main) { onComplete() }
    }
}
