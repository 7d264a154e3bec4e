/*
 * Fetches info for several images in one request made on behalf of the current user, and turns a
 * successful reply without data into an empty list.
 */
package api

import com.renrafen.lib.net.Params
import com.google.gson.reflect.TypeToken
import account.AccountStore
import locket.live.data.api.bean.ImgInfo

class ImgInfoListCall(
    private val imgInfoList: List<String>
) {

    suspend operator fun invoke(): List<ImgInfo>? {
        val params = Params.create(
            "images", imgInfoList.joinToString(","),
            "firebase_id", AccountStore.getCurrentUid()
        )

        val response = LocketApi.request<List<ImgInfo>>(
            url = LocketApi.IMAGE_INFO_URL,
            params = params,
            type = ImgInfoListType().type
        )
        return when {
            response.success && response.data == null -> {
                emptyList()
            }
            else -> response.data
        }
    }

    class ImgInfoListType : TypeToken<List<ImgInfo>>()
}
