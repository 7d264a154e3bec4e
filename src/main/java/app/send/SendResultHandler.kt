/*
 * Handles a send's outcome: clearInvite maps saved server ids to friend uids, clears them from
 * history and refreshes widgets without invites, while sendToSelf either falls back to clearInvite
 * or refreshes all widgets with invites.
 */
package app.send

import account.AccountStore
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import repository.HistoryRepository
import locket.live.LocketApplication
import locket.live.data.db.friends.FriendsRepository
import locket.live.ui.NotificationEvent
import locket.live.ui.TabIndicatorType
import locket.live.ui.photo.AskPicNoticeEvent
import locket.live.ui.widget.internal.WidgetUtils
import locket.live.utils.SharedFlowBus
import app.widget.notify.WidgetNoticeMgr

class SendResultHandler {

    suspend fun clearInvite() {
        // clear invite
        val historyRepo = HistoryRepository.getInstance()
        // Nothing is cleared unless the history repository asks, but the AskPicNoticeEvent below
        // is emitted either way.
        if (historyRepo.shouldClear())  {
            val lastSending = SendPrefs.getLastSending()
            val ids = if (lastSending.isNotBlank()) {
                val ids = mutableListOf<String>()
                val friendsRepository = FriendsRepository.getInstance()
                // For example, "12,34" where only server id 12 matches a friend of the current
                // user gives a one-element list; unmatched ids are skipped.
                lastSending.split(",").forEach {
                    val id = it.toLong()
                    friendsRepository.dao.getFriendByServerId(AccountStore.getCurrentUid(), id)?.let { friendsEntity ->
                        ids.add(friendsEntity.firebaseUid)
                    }
                }
                ids
            } else {
                // A blank saved value passes null, not an empty list, to clearIds and the widget
                // update.
                null
            }
            historyRepo.clearIds(ids)
            WidgetNoticeMgr.updateWidgetWithoutInvite(ids)
        }
        SharedFlowBus.getFlow(AskPicNoticeEvent::class.java).tryEmit(AskPicNoticeEvent(fromService = false))
    }

    suspend fun sendToSelf(isOkHttp: Boolean) {
        if (!isOkHttp) {
            clearInvite()
            return
        }
        // Without a signed-in user no widget is refreshed and no event is posted.
        AccountStore.getCurrentUser() ?: return
        // collect the ids of every widget of each provider class
        var ids = intArrayOf()
        val ctx = LocketApplication.appContext
        val manager = AppWidgetManager.getInstance(ctx)
        // Ids from every provider class are concatenated so a single updateAll call covers every
        // placed widget.
        WidgetUtils.WIDGET_PROVIDERS.forEach { style ->
            val nids = manager.getAppWidgetIds(ComponentName(ctx, style));
            ids += nids
        }
        WidgetNoticeMgr.updateAll(widgetIds = ids, withInvite = true)
        SharedFlowBus.getFlow(NotificationEvent::class.java).tryEmit(NotificationEvent(TabIndicatorType.HISTORY))
    }
}
