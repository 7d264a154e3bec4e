package app.widget.invite

import app.widget.util.WidgetPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locket.live.data.db.friends.entity.FriendAvatarInfo
import locket.live.data.db.widget.WidgetRepository
import locket.live.ui.widget.internal.data.Top3ViewData
import locket.live.ui.widget.internal.data.WidgetViewData

/**
 * Saves a friend's avatar info under a widget key and resets the stored top-three data of each
 * widget bound to that key, then returns those widget ids. The repository query runs on
 * Dispatchers.IO. The prefs writes run afterwards on the calling coroutine's dispatcher.
 */
class InviteViewData (val widgetViewData: WidgetViewData) {

    companion object {
        suspend fun fetchSetInviteData(widgetKey: String, friendAvatarInfo: FriendAvatarInfo): IntArray {
            val viewIds = ArrayList<Int>()

            withContext(Dispatchers.IO) {
                WidgetRepository.getInstance().getWidgetFriends(widgetKey).forEach {
                    viewIds.add(it.widgetId)
                }
            }

            WidgetPrefs.saveFriendAvatarInfo(widgetKey, friendAvatarInfo)
            // Every widget id gets the same single placeholder entry. A key with no bound widgets
            // gives an empty array, and only the avatar info is saved.
            val defaultTop3VwData = WidgetViewData(0, 1, "", widgetKey, false)
            val top3: Top3ViewData = Top3ViewData(true, arrayOf(defaultTop3VwData))
            for (i in viewIds) {
                WidgetPrefs.saveTop3ViewData(i, top3)
            }

            return viewIds.toIntArray()
        }
    }
}
