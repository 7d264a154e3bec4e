/*
 * One class implements six unrelated callback interfaces. Each callback casts the untyped receiver
 * to the type it needs, so an instance must be built with the receiver matching the callback it
 * serves, or the cast throws ClassCastException. Only execute and onItemClick read kind to choose
 * a branch. apply, onAvailable, onActivityResult and then ignore it.
 */
package locket.live.ui.photo

import com.google.firebase.storage.StorageReference
import android.database.Cursor
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import analytics.AnalyticsApi
import app.photo.filter.FilterDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import deferred.DeferredProvider
import deferred.DeferredValue
import guard.TaskGuard
import locket.live.ui.login.SetUserInfoFragment
import locket.live.ui.me.MeFragment
import locket.live.ui.photo.send.SendToAdapter
import locket.live.ui.photo.send.bottom.SendBottomAdapter
import logger.AnalyticsProxy
import logger.BroadcastListener
import logger.TimeoutListener
import packets.EncryptedDataPacket
import registry.AnalyticsRegistry
import registry.ListenerBinding
import statusedit.StatusFriendSelectDialog
import store.AppNotificationUtil
import store.PhotoDatabase
import java.util.concurrent.TimeUnit
import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * Shared callback object; [kind] selects which handler runs for the callbacks that have several.
 */
class PhotoActionDispatcher(private val receiver: Any?, private val kind: Int) :
    OnItemClickListener,
    TaskGuard.ExecutableTask<Any?>,
    PhotoDatabase.CursorFunction<Cursor, Any?>,
    DeferredValue.Handler<AnalyticsApi>,
    ActivityResultCallback<ActivityResult>,
    Continuation<Any?, Any?> {

    /**
     * Reads every remaining row, taking column 0 as a count and column 1 as a string, and records
     * each row as dropped events with reason MAX_RETRIES_REACHED. An empty cursor records nothing,
     * and the method always returns null.
     */
    override fun apply(cursor: Cursor): Any? {
        val photoDatabase = receiver as PhotoDatabase
        while (cursor.moveToNext()) {
            val count = cursor.getInt(0)
            val string = cursor.getString(1)
            photoDatabase.recordDroppedEvents(count, LogEventDropped.Reason.MAX_RETRIES_REACHED, string)
        }
        return null
    }

    override fun onAvailable(provider: DeferredProvider<AnalyticsApi>) {
        val registry = receiver as AnalyticsRegistry
        Log.isLoggable("FirebaseCrashlytics", 3)
        val analyticsApi = provider.get()
        val proxy = AnalyticsProxy(analyticsApi)
        val binding = ListenerBinding()
        // Tries "clx" first and falls back to "crash" only when that registration returns null.
        // The warning below is logged only when the fallback succeeds.
        var registration = analyticsApi.registerListener("clx", binding)
        if (registration == null) {
            Log.isLoggable("FirebaseCrashlytics", 3)
            registration = analyticsApi.registerListener("crash", binding)
            if (registration != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null)
            }
        }
        if (registration != null) {
            Log.isLoggable("FirebaseCrashlytics", 3)
            val broadcast = BroadcastListener()
            val timeoutListener = TimeoutListener(proxy, TimeUnit.MILLISECONDS)
            // Holds the registry's monitor while it copies the existing listeners into the
            // broadcast and points both the binding and the registry at the same broadcast and
            // timeout listener.
            synchronized(registry) {
                for (eventListener in registry.listeners) {
                    broadcast.add(eventListener)
                }
                binding.broadcast = broadcast
                binding.timeout = timeoutListener
                registry.listener = broadcast
                registry.timeout = timeoutListener
            }
        } else {
            Log.w("FirebaseCrashlytics", "Could not register Firebase Analytics listener; a listener is already registered.", null)
        }
    }

    override fun execute(): Any? {
        // kind 0 starts AppNotificationUtil and returns its result. Every other kind schedules
        // each friend from the packet's DAO with argument 1 and returns null.
        when (kind) {
            0 -> {
                return (receiver as AppNotificationUtil).start()
            }
            else -> {
                val packet = receiver as EncryptedDataPacket
                for (item in packet.friendDao.getAll()) {
                    packet.scheduler.schedule(item, 1)
                }
                return null
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        (receiver as SetUserInfoFragment).onChooseResult(result)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // kinds 0 and 1 toggle a recipient on the photo or video send screen, kind 2 selects a
        // filter, and any other kind toggles a friend in StatusFriendSelectDialog.
        when (kind) {
            0 -> {
                val photoSendActivity = receiver as PhotoSendActivity
                // Taps are ignored while a send is in progress or when the adapter is not a
                // SendToAdapter. Otherwise the toggled id set is copied to the bottom adapter.
                if (!photoSendActivity.sending.get() && adapter is SendToAdapter) {
                    val selectedIds = adapter.toggleSelection(position)
                    photoSendActivity.bottomAdapter.setSelectedIds(selectedIds)
                }
            }
            1 -> {
                val videoSendActivity = receiver as VideoSendActivity
                // Same rule as kind 0, but gated on the upload flag.
                if (!videoSendActivity.uploading.get() && adapter is SendToAdapter) {
                    val selectedIds = adapter.toggleSelection(position)
                    videoSendActivity.sendBottomAdapter.setSelectedIds(selectedIds)
                }
            }
            2 -> {
                val filterDialog = receiver as FilterDialog
                val filterAdapter = filterDialog.filterAdapter
                filterDialog.filterType = filterAdapter.data[position]
                // The old position is kept so both the previous and the new row redraw. -1 means
                // nothing was selected: moving from -1 to 3 refreshes row 3 only, while moving
                // from 1 to 3 refreshes rows 1 and 3.
                val previousPosition = filterAdapter.selectedPosition
                filterAdapter.selectedPosition = position
                if (previousPosition != -1) {
                    filterAdapter.notifyItemChanged(previousPosition)
                }
                filterAdapter.notifyItemChanged(position)
                filterDialog.panel.onFilterTypeSelected(filterDialog.filterType)
            }
            else -> {
                val statusFriendSelectDialog = receiver as StatusFriendSelectDialog
                if (adapter is SendBottomAdapter) {
                    // Every manual toggle clears hasInitialFriend. The select-all view is then
                    // synced, and the current selection is reported through onConfirm after each
                    // tap.
                    statusFriendSelectDialog.hasInitialFriend = false
                    adapter.toggleSelection(position)
                    val allSelected = statusFriendSelectDialog.isAllSelected()
                    statusFriendSelectDialog.binding.selectAllView.isSelected = allSelected
                    statusFriendSelectDialog.onConfirm.invoke(statusFriendSelectDialog.getSelectedFriends(), statusFriendSelectDialog.isAllSelected())
                }
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        // Continuation step that passes the storage reference and the previous task to
        // MeFragment.uploadAvatarTask.
        return MeFragment.uploadAvatarTask(receiver as StorageReference, task)
    }
}
