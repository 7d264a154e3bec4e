/*
 * Marks a widget photo as liked: first on the server, then in local history, and finally in the
 * widget's saved top-3 lists.
 */
package widget2

import account.AccountStore
import api.LikePicRequest
import app.widget.util.WidgetPrefs
import repository.HistoryRepository
import kotlinx.coroutines.withContext
import locket.live.ui.widget.internal.WidgetInfo
import locket.live.ui.widget.internal.data.Top3ViewData
import kotlinx.coroutines.Dispatchers

suspend fun requestLikePhoto(widgetInfo: WidgetInfo) {
    val viewData = widgetInfo.widgetViewData

    // Suspends until the like request on Dispatchers.IO returns. If it throws, nothing below runs and
    // the photo stays unliked locally.
    withContext(
        Dispatchers.IO) {
        LikePicRequest(
            viewData.remotePath,
            viewData.senderFirebaseId,
            AccountStore.getCurrentUid(),
            true
        )()
    }

    // mark the photo as liked in the local history
    HistoryRepository.getInstance()
        .dao.updateLiked(viewData.remotePath, true)
    // The in-memory view data is updated as well, so the copy written into the saved lists below
    // carries isLiked = true.
    viewData.isLiked = true
    WidgetPrefs.apply {
        // This overwrites index 0 with the liked photo, so the saved list must not be empty.
        val top3ViewData = loadTop3ViewData(widgetInfo.appWidgetId)
        top3ViewData.viewDataList[0] = viewData

        // The temporary copy is changed only when its first entry is the same photo, matched by
        // remotePath; otherwise it is left alone.
        val tempTop3ViewData: Top3ViewData? =
            loadObject(Top3ViewData::class.java, "top3_view_data_temp_${widgetInfo.appWidgetId}")
        if (tempTop3ViewData != null) {
            val firstViewData = tempTop3ViewData.viewDataList.firstOrNull()
            if (firstViewData?.remotePath == viewData.remotePath) {
                tempTop3ViewData.viewDataList[0] = viewData
                saveTop3ViewData(widgetInfo.appWidgetId, tempTop3ViewData)
            }
        }
        // The main list is saved last, under the key top3_view_data_ followed by the widget id.
        saveObject(top3ViewData, "top3_view_data_${widgetInfo.appWidgetId}")
    }
}
