/*
 * Runs one of two deferred screen actions, chosen by action: finishing a photo send, or opening
 * walkie-talkie from the capture screen. For action 5 it clears the activity's sending flag, emits
 * a cloud image refresh that carries the sent history entry, queues a cache update worker, and
 * then opens MainActivity. Any other value casts target to SquareCaptureFragment and argument to
 * Friend, then shows an intro view or starts WalkieTalkieActivity, depending on a per-user flag
 * bit. If target and argument don't match the types for the chosen branch, the casts throw
 * ClassCastException.
 */
package androidx.lifecycle

import account.AccountStore
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.event.CloudImgRefresh
import app.event.CloudImgRefreshEvent
import app.event.FlagEvent
import event.Friend
import locket.live.LocketApplication
import locket.live.data.db.cache.CacheUpdateWorker
import locket.live.data.db.history.entity.HistoryEntity
import locket.live.ui.ChangePager
import locket.live.ui.MainActivity
import locket.live.ui.photo.PhotoSendActivity
import locket.live.ui.photo.SquareCaptureFragment
import locket.live.ui.photo.WalkieTalkieIntroView
import locket.live.ui.photo.WalkieTalkieLaunchLambda
import locket.live.ui.photo.walkietalkie.WalkieTalkieActivity
import locket.live.utils.SharedFlowBus
import app.send.SendPrefs
import contacts.InvitePhotoStore

// Runs one of several deferred actions, selected by [action].
class DispatchRunnable(
    @JvmField val action: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Any action other than 5 falls into the last branch, which has no guard of its own.
        when (action) {
            5 -> {
                val photoSendActivity = target as PhotoSendActivity
                val historyEntity = argument as HistoryEntity
                photoSendActivity.sending.set(false)
                val stickyFlow = SharedFlowBus.getStickyFlow(CloudImgRefreshEvent::class.java)
                val cloudImgRefresh = CloudImgRefresh(true, true, null, historyEntity)
                stickyFlow.tryEmit(CloudImgRefreshEvent(cloudImgRefresh))
                val builder = Data.Builder()
                builder.putString("from", "PhotoSendActivity")
                val builder2 = OneTimeWorkRequest.Builder(CacheUpdateWorker::class.java)
                val data = builder.build()
                val request = builder2.setInputData(data).build()
                // With the unique name CacheUpdate and KEEP, a CacheUpdate request that is already
                // pending or running stays in place and this new request is dropped, so repeated
                // sends don't stack cache updates.
                WorkManager.getInstance(LocketApplication.appContext)
                    .beginUniqueWork("CacheUpdate", ExistingWorkPolicy.KEEP, request).enqueue()
                // With a friend set, a FlagEvent(true) is emitted and MainActivity opens with
                // OPEN_ACTION 11 and the given launch flags. Otherwise it opens with OPEN_ACTION 1
                // and no extra flags.
                if (photoSendActivity.friend != null) {
                    SharedFlowBus.getFlow(FlagEvent::class.java).tryEmit(FlagEvent(true))
                    val addFlags = Intent(photoSendActivity, MainActivity::class.java)
                        .putExtra("OPEN_ACTION", 11)
                        .addFlags(603979776)
                    photoSendActivity.startActivity(addFlags)
                } else {
                    val intent = Intent(photoSendActivity, MainActivity::class.java)
                    intent.putExtra("OPEN_ACTION", 1)
                    photoSendActivity.startActivity(intent)
                }
                // Only an exact match on picpat sends ChangePager(6). This happens after
                // startActivity, which returns without waiting for MainActivity to appear.
                if (photoSendActivity.from == "picpat") {
                    SharedFlowBus.getStickyFlow(ChangePager::class.java).tryEmit(ChangePager(6))
                }
            }
            else -> {
                val fragment = target as SquareCaptureFragment
                val talkTarget = argument as Friend
                // The flags key is per user, so uid abc reads abc_function_flags. A missing value
                // reads as 0, which leaves bit 0 clear and takes the intro path.
                val key = AccountStore.getCurrentUid() + "_function_flags"
                if ((InvitePhotoStore.prefs.getInt(key, 0) and 1) != 1) {
                    val activity = fragment.context as FragmentActivity
                    val introView = WalkieTalkieIntroView(activity, fragment)
                    introView.letGoListener = WalkieTalkieLaunchLambda(introView, fragment, talkTarget)
                    // The listener and letGo are set before refreshState, so the refresh sees
                    // both.
                    introView.letGo = true
                    introView.refreshState()
                    SendPrefs.setWalkieTalkieStatusShown(true)
                    introView.dialog.attachContent(introView)
                } else {
                    val activity = fragment.activity
                    // A non-null activity means the fragment is attached, so requireContext on the
                    // next line won't throw.
                    if (activity != null) {
                        val context = fragment.requireContext()
                        activity.startActivity(WalkieTalkieActivity.IntentFactory.createIntent(context, talkTarget.path))
                    }
                    // The safe call makes this a no-op when the fragment has no activity.
                    fragment.activity?.overridePendingTransition(2130772048, 2130772043)
                }
            }
        }
    }
}
