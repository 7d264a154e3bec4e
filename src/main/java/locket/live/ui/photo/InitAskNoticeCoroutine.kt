/*
 * Converts the bitmap array to a list and passes it, with the history entries, to initAskNotice.
 */
package locket.live.ui.photo

import android.graphics.Bitmap
import locket.live.data.db.history.entity.HistoryEntity

suspend fun SquareCaptureFragment.InitAskNoticeCoroutine(
    bitmaps: Array<Bitmap>,
    history: List<HistoryEntity>
) {
    val bitmapList = bitmaps.toList()
    initAskNotice(bitmapList, history)
}
