/*
 * Brings the current account's local friends table in line with the server's friend list, then
 * queues a widget sync. Stored rows are matched to server friends by phone or firebase id: matched
 * rows are updated, unmatched rows are deleted, and server friends whose keys matched no row are
 * inserted.
 */
package locket.live.data.db.friends

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import account.AccountStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.LocketApi
import kotlin.jvm.internal.AndroidUtils
import locket.live.LocketApplication
import locket.live.data.api.bean.FriendInfo
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.data.db.widget.WidgetSyncWorker
import app.core.isNotCardNumber

class FriendsUpdateWorker(context: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(context, workerParameters) {
    override suspend fun doWork(): Result {
        // Without a logged-in session of the login service, the work fails at once and queues no
        // widget sync.
        if (!AccountStore.isLoggedIn() || !AccountStore.isLoginService()) {
            return Result.failure()
        }

        val repository = FriendsRepository.getInstance()
        val accessToken = AccountStore.getAccessToken()
        val uid = AccountStore.getCurrentUid()
        val friends: List<FriendInfo>? = withContext(Dispatchers.IO) {
            LocketApi.getFriends(accessToken, uid)
        }
        // A null list, unlike an empty one, leaves the table untouched, and the widget sync is
        // still queued.
        if (friends == null) {
            val workRequest = OneTimeWorkRequest.Builder(WidgetSyncWorker::class.java).build()
            WorkManager.getInstance(LocketApplication.appContext)
                .beginUniqueWork(
                    "javaClass",
                    ExistingWorkPolicy.KEEP,
                    workRequest
                )
                .enqueue()
            return Result.success()
        }

        if (friends.isEmpty()) {
            repository.deleteAllFriend()
        } else {
            // Friends are keyed by phone when it is usable, otherwise by firebase id
            val map: MutableMap<String, FriendInfo> = HashMap(friends.size)
            // If building the map throws, matching goes on with the keys added so far, so rows
            // whose friend was not reached may be deleted below.
            try {
                for (next in friends) {
                    // Friends with neither a usable phone nor a firebase id get no key, and a
                    // repeated key keeps the later friend in the list.
                    if (next.phone.isNotEmpty() && next.phone.isNotCardNumber()) {
                        map[next.phone] = next
                    } else if (next.firebase_id.isNotEmpty()) {
                        map[next.firebase_id] = next
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val old = repository.dao.getAllFriends(AccountStore.getCurrentUid())
            val remove: MutableList<FriendsEntity> = ArrayList()
            val exits: MutableSet<String> = HashSet()
            old.forEach { entity ->
                var info = map[entity.phone]
                val firebaseUid = entity.firebaseUid
                // The phone is tried first and then the firebase id, so a row still matches if
                // either key does.
                if (info == null) {
                    info = map[firebaseUid]
                }
                if (info == null) {
                    remove.add(entity)
                    return@forEach
                }
                // The keys recorded here are checked against both the phone and the firebase id of
                // server friends when choosing rows to insert.
                if (entity.phone.isNotCardNumber()) {
                    exits.add(entity.phone)
                }
                if (firebaseUid.isNotEmpty()) {
                    exits.add(firebaseUid)
                }
                AndroidUtils.logWithLevel(this, "function ${info.feature_flags}", 4)
                repository.updateFriend(
                    info.feature_flags,
                    info.phone,
                    info.firebase_id,
                    info.id ?: 0,
                    info.image_url ?: "",
                    info.fname,
                    info.lname,
                    info.type,
                    info.status
                )
            }

            if (remove.isNotEmpty()) {
                repository.deleteFriendsRecord(remove)
            }
            // This filters the full server list, not the map. If a stored row put firebase id x
            // into exits, a server friend with id x is not inserted even when its phone is new. A
            // friend whose phone and id are both absent from exits is inserted.
            val toAdded = friends.filter {
                !exits.contains(it.phone) && !exits.contains(it.firebase_id)
            }.map {
                it.toFriendsEntity()
            }
            repository.dao.insertAll(toAdded)
        }
        // Under this unique name with KEEP, a new request is dropped while a sync with the same
        // name is still pending or running.
        val workRequest = OneTimeWorkRequest.Builder(WidgetSyncWorker::class.java).build()
        WorkManager.getInstance(LocketApplication.appContext)
            .beginUniqueWork(
                "javaClass",
                ExistingWorkPolicy.KEEP,
                workRequest
            )
            .enqueue()
        return Result.success()
    }
}
