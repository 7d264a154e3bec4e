/*
 * Holds one image's metadata with its like and comment counts; status 0 marks it deleted.
 */
package locket.live.data.api.bean

data class ImgInfo(
    val id: Long,
    val image_firebase_id: String,
    val image_name: String,
    val like_count: Int,
    var comment_count: Int,
    val is_self_like: Int,
    val status: Int = 1,
    val video_name: String = ""
) {
    val isDeleted: Boolean
        get() = status == 0

    companion object {
        fun emptyImgInfo(count: Int) : ImgInfo {
           // Placeholder with id -1 that carries only a like count.
           return ImgInfo(-1, "", "", count, 0, 0)
        }
    }
}
