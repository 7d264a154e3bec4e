/*
 * Clears the widget's friend-photo notice by passing nulls and -1 codes.
 */
package app.widget.notify

internal class ClearNoticeCoroutine() {
    suspend fun run() {
        WidgetNoticeMgr.notifyFriendPhoto(
            null,
            null,
            null,
            -1,
            -1
        )
    }
}
