/*
 * Collects the widget ids that the repository links to this user and asks WidgetNoticeMgr to
 * update each one, tagged with the source. It then broadcasts the whole id array from the main
 * dispatcher once every update has been issued.
 */
package app.widget.notify

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locket.live.data.db.widget.WidgetRepository

class UpdateWidgetWithFriendsCoroutine(
    private val userId: String,
    private val source: String
) {
    suspend operator fun invoke() {
        val ids = mutableListOf<Int>()
        WidgetRepository
            .getInstance()
            .getWidgetFriends(userId)
            .forEach { entity ->
                ids.add(entity.widgetId)
            }
        val tag = source
        ids.forEach {
            WidgetNoticeMgr.updateWidget(it, tag)
        }
        withContext(Dispatchers.Main) {
            WidgetNoticeMgr.broadcastWidgetIds(ids.toIntArray())
        }
    }
}
