/*
 * Loads one page of like notifications for the current user's images. It passes the uid as
 * image_firebase_id with a fixed page size of 50, and returns the whole response so the caller can
 * check success.
 */
package api

import com.renrafen.lib.net.Params
import com.google.gson.reflect.TypeToken
import account.AccountStore
import locket.live.data.api.bean.ResponseData
import locket.live.ui.notification.LikedNotificationData

class LikedNoticeListCall(
    private val pageIndex: Int
) {
    suspend operator fun invoke(): ResponseData<List<LikedNotificationData>?> {
        return LocketApi.request<List<LikedNotificationData>>(
            url = LocketApi.MESSAGE_LIST_URL,
            params = Params.create(
                "image_firebase_id", AccountStore.getCurrentUid(),
                "page_index", pageIndex.toString(),
                "page_size", "50"
            ),
            type = NoticeListType().type
        )
    }

    class NoticeListType : TypeToken<List<LikedNotificationData>>()
}
