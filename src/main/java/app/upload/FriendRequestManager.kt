/*
 * Runs three friend actions: accepting a request, refusing one and sending one. Each action checks
 * the network and calls the server before it touches the local friends store. Each method finds a
 * context from the held activity or the application. If the device is offline or the server call
 * fails, it shows a toast and stops, so the repository is changed only after the server agrees.
 * Accepting also emits a FriendChangeEvent on the shared flow bus, and sending may enqueue a
 * unique background friends update.
 */
package app.upload

import android.app.Activity
import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import api.LocketApi
import contacts.ContactInfo
import app.core.NetworkUtils
import app.core.showToast
import app.event.FriendChangeEvent
import kotlin.jvm.internal.AndroidUtils
import locket.live.LocketApplication
import locket.live.R
import locket.live.data.db.friends.FriendsRepository
import locket.live.data.db.friends.FriendsUpdateWorker
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.utils.SharedFlowBus
import lifecycle.ActivityHolder

object FriendRequestManager {

    private val friendsDao: FriendsRepository = FriendsRepository.getInstance()

    /**
     * A null entity returns silently. On success the record is rewritten from the entity's own
     * fields with state 1 and isFavorite 0, and then listeners are notified with a false flag.
     */
    suspend fun acceptFriendRequest(entity: FriendsEntity?) {
        entity ?: return

        // Uses the live activity from the weak reference when there is one, and falls back to the
        // application context when the activity is gone or was never set.
        val context: Context = ActivityHolder.activityRef?.get() as Activity? ?: LocketApplication.appContext
        if (!NetworkUtils.checkNetwork(context, false)) {
            showToast(R.string.toast_check_internet, 0)
            return
        }

        // The third argument true marks acceptance; refuseFriendRequest sends false to the same
        // call.
        if (!LocketApi.confirmFriend(entity.phone, entity.firebaseUid, true)
        ) {
            showToast(R.string.toast_system_busy, 0)
            return
        }

        friendsDao.updateFriend(
            featureFlags = entity.functionFlags,
            avatar = entity.avatar,
            serverId = entity.serverId,
            firebaseUid = entity.firebaseUid,
            firstName = entity.firstName,
            lastName = entity.lastName,
            phone = entity.phone,
            state = 1,
            isFavorite = 0,
        )
        // tryEmit returns at once instead of suspending, and its boolean result is not checked
        // here.
        SharedFlowBus.getFlow(FriendChangeEvent::class.java)
            .tryEmit(FriendChangeEvent(entity.firebaseUid, false))
    }

    suspend fun refuseFriendRequest(entity: FriendsEntity?) {
        entity ?: return

        val context: Context = ActivityHolder.activityRef?.get() as Activity? ?: LocketApplication.appContext
        if (!NetworkUtils.checkNetwork(context, false)) {
            showToast(R.string.toast_check_internet, 0)
            return
        }

        if (!LocketApi.confirmFriend(entity.phone, entity.firebaseUid, false)
        ) {
            showToast(R.string.toast_system_busy, 0)
            return
        }

        // The local row is deleted only after the server accepts the refusal, so a failed call
        // leaves the request in the store.
        friendsDao.deleteFriendsRecord(entity)
    }

    suspend fun requestAddFriend(contact: ContactInfo) {
        val context: Context = ActivityHolder.activityRef?.get() as Activity? ?: LocketApplication.appContext
        if (!NetworkUtils.checkNetwork(context, false)) {
            showToast(R.string.toast_check_internet, 0)
            return
        }

        // A null result is treated as a failed call; otherwise result.type picks which outcome is
        // shown.
        val result =
            LocketApi.inviteFriend(contact.getSearchPhone(), contact.firebaseUid, contact.firstName, contact.lastName, false)

        if (result == null) {
            showToast(R.string.toast_system_busy, 0)
            return
        }
        AndroidUtils.logWithLevel(this, "requestAddFriend: ${result.type}", 4)

        var requestExists = false

        // Worked case: type 1 with is_exist true shows no toast here and goes on to store the
        // sent-request record below. Type 1 with is_exist false shows the add-friend failure and
        // stores nothing.
        when (result.type) {
            1 -> {
                requestExists = result.is_exist
                if (!requestExists) {
                    showToast(R.string.toast_add_friend_fail, 0)
                }
            }

            2 -> {
                showToast(R.string.toast_unable_add_friend, 0)
            }

            3 -> {
                showToast(R.string.toast_follow_request_sent, 0)
                // enqueue FriendsUpdateWorker
                val request = OneTimeWorkRequest.Builder(FriendsUpdateWorker::class.java).build()
                // With KEEP, a FriendsUpdate run that is already pending stays in place and this
                // request is dropped, so repeated sends do not stack workers.
                WorkManager.getInstance(LocketApplication.appContext).beginUniqueWork("FriendsUpdate", ExistingWorkPolicy.KEEP, request).enqueue()
            }

            else -> showToast(R.string.toast_system_busy, 0)
        }

        // Reached only for type 1 with is_exist true; a missing photo URI is saved as an empty
        // string.
        if (requestExists) {
            val contactPhoto = contact.photoUri.orEmpty()
            friendsDao.addSendRequestRecord(
                firstName = contact.firstName,
                lastName = contact.lastName,
                phone = contact.getSearchPhone(),
                firebaseUid = contact.firebaseUid,
                avatarLocalUri = contactPhoto,
            )

            showToast(R.string.friend_request, 0)
        }
    }
}
