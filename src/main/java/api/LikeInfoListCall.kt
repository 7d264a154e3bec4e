/*
 * Fetches one page of likes for an image and returns them sorted newest first. A successful reply
 * without data becomes an empty list. Otherwise the reply's data is sorted, and a null data value
 * stays null.
 */
package api

import com.renrafen.lib.net.Params
import com.google.gson.reflect.TypeToken
import locket.live.data.api.bean.LikeInfo

class LikeInfoListCall(
    private val pageIndex: Int,
    private val pageSize: Int,
    private val imageName: String
) {
    suspend operator fun invoke(): List<LikeInfo>? {
        val params = Params.create(
            "image_name", imageName,
            "page_index", pageIndex.toString(),
            "page_size", pageSize.toString()
        )

        val response = LocketApi.request<List<LikeInfo>>(
            url = LocketApi.LIKE_INFO_URL,
            params = params,
            type = LikeInfoListType().type
        )

        return when {
            response.success && response.data == null -> {
                emptyList()
            }
            else -> {
                // sortedWith builds a new sorted list, and the safe call lets missing data pass
                // through as null instead of throwing.
                response.data?.sortedWith(LikeInfoByTimeComparator())
            }
        }
    }

    class LikeInfoListType : TypeToken<List<LikeInfo>>()

    // Newest likes first
    class LikeInfoByTimeComparator : Comparator<LikeInfo> {
        override fun compare(o1: LikeInfo, o2: LikeInfo): Int {
            // Swapping the operands reverses the natural order, so a like with create_time 200
            // comes before one with 100.
            return o2.create_time.compareTo(o1.create_time)
        }
    }
}
