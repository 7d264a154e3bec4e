/*
 * Refreshes the message badge in HistoryPhotoFragment: it reads the last-read time from
 * ThumbPrefs, asks MsgCountCall on the IO dispatcher for the count since then, and shows or hides
 * the title text with the result.
 */
package locket.live.ui.history

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locket.live.ui.notification.ThumbPrefs
import api.MsgCountCall

class NoticeBadgeCoroutine(
    private val fragment: HistoryPhotoFragment
) {
    /**
     * Queries messages since the last-read threshold and updates the badge.
     */
    suspend fun run() {
        // With no stored value the threshold is 0, so the count covers every message.
        val thresholdMillis = ThumbPrefs.thumbPrefs.getLong("last_read", 0L)

        val response = withContext(Dispatchers.IO) { MsgCountCall(thresholdMillis)() }
        // A null response or a null count is treated as zero, which hides the badge.
        val messageCount = response?.allMessageCount?.toInt() ?: 0

        // Update badge view
        fragment._binding?.let { binding ->
            val badge = binding.titleText
            if (messageCount != 0) {
                // Counts above 99 are capped: 150 shows "99+", while 42 shows "42".
                val displayCount = if (messageCount > 99) {
                    "99+"
                } else {
                    messageCount.toString()
                }
                badge.text = displayCount
                badge.visibility = View.VISIBLE
            } else {
                badge.visibility = View.GONE
            }
        }
    }
}
