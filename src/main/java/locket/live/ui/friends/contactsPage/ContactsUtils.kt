/*
 * Sends or completes a friend request for a tapped contact. After a network check, a coroutine
 * looks up the contact's local friend record for the current user, and a record with relationType
 * 3 is accepted directly. Otherwise the friend limit is checked, LocketApi.inviteFriend is called,
 * and the response type picks the next step. Type 1 saves the contact, texting an invite when the
 * contact does not exist yet. Type 2 shows the limit dialog, and type 3 confirms and queues a
 * friends refresh. The adapter is refreshed after every path that changes local friend state.
 */
package locket.live.ui.friends.contactsPage

import account.AccountStore
import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import api.LocketApi
import app.core.ActivityUtils
import app.core.AppCoroutineScope
import app.core.NetworkUtils
import app.core.ShareLinks
import app.core.showToast
import app.upload.FriendRequestManager
import kotlinx.coroutines.launch
import lifecycle.ActivityHolder
import locket.live.LocketApplication
import locket.live.R
import locket.live.data.db.friends.FriendsRepository
import locket.live.data.db.friends.FriendsUpdateWorker
import contacts.ContactInfo
import locket.live.ui.friends.model.FriendsViewModel
import app.core.getString2

class ContactsUtils(
    private val context: Context,
    private val viewModel: FriendsViewModel,
    private val adapter: FriendContactAdapter
) {
    fun sendAddFriendRequest(contact: ContactInfo) {
        // The network check uses the same activity-or-application context fallback as the search.
        val currentContext = ActivityHolder.activityRef?.get() ?: LocketApplication.appContext
        if (NetworkUtils.checkNetwork(
                currentContext,
                false
            ) == false
        ) {
            return showToast(R.string.noInternetDescription, 0)
        }

        AppCoroutineScope.launch {
            val repository = FriendsRepository.getInstance()
            val phone = contact.getSearchPhone()
            // The lookup is scoped to the current uid and keyed by the contact's search phone.
            val entity = repository.dao.getFriendByPhone(AccountStore.getCurrentUid(), phone)
            // A pending request from this contact is accepted instead of sending a new one
            if (entity != null && entity.relationType == 3) {
                FriendRequestManager.acceptFriendRequest(entity)
                adapter.notifyDataSetChanged()
                return@launch
            }

            // The limit check comes after the accept path, so accepting an incoming request is
            // never blocked by the limit.
            if (viewModel.canAddFriend() == false) {
                viewModel.showFriendLimitDialog(context)
                return@launch
            }

            val loaded = LocketApi.inviteFriend(
                contact.getSearchPhone(),
                contact.firebaseUid,
                contact.firstName,
                contact.lastName,
                false
            )
            // A null response counts as failure: a toast is shown and nothing is saved locally.
            if (loaded == null) {
                return@launch showToast(R.string.something_is_wrong, 0)
            }

            when (loaded.type) {
                1 -> {
                    // is_exist false leads to an SMS invite carrying the user's invite code and a
                    // share link. If the link comes back null or blank, for example "",
                    // blink_description replaces it in the message.
                    if (loaded.is_exist == false) {

                        val code = AccountStore.getInviteCode()

                        ShareLinks.createShareLink(context, "sms", code) {
                            val invite = getString2(
                                R.string.addFriendsInviteTextFormat,
                                code,
                                it.takeIf {
                                    it.isNullOrBlank() == false
                                } ?: getString2(R.string.blink_description)
                            )
                            ActivityUtils.sendSms(
                                context,
                                contact.getSearchPhone(),
                                invite
                            )
                        }

                        // This runs as soon as createShareLink returns and does not wait for its
                        // callback, so the contact is saved even if the SMS is never sent.
                        viewModel.saveFriend(contact)

                        adapter.notifyDataSetChanged()
                    } else {
                        viewModel.saveFriend(contact)
                        showToast(R.string.accept, 0)
                        adapter.notifyDataSetChanged()
                    }

                }

                // Type 2 shows the friend-limit dialog. Any type other than 1, 2 or 3 does
                // nothing.
                2 -> {
                    viewModel.showFriendLimitDialog(context)
                }

                3 -> {
                    showToast(R.string.send_friend_success, 0)
                    val req =
                        OneTimeWorkRequest.Builder(FriendsUpdateWorker::class.java).build()
                    // With the unique name "FriendsUpdate" and KEEP, a new request is dropped
                    // while an earlier update is still pending or running, so repeated sends don't
                    // queue duplicate refreshes.
                    WorkManager.getInstance(LocketApplication.appContext)
                        .beginUniqueWork(
                            "FriendsUpdate", ExistingWorkPolicy.KEEP, req
                        ).enqueue()
                }
            }
        }
    }

}
