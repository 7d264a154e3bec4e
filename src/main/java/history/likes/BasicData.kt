package history.likes

/**
 * Các thông tin cơ bản liên quan đến file ảnh
 */
data class BasicData(
    val localPath: String?,
    val localVideoPath: String?,
    val fileType: Int,
    val remotePath: String,
    val isLiked: Boolean
)
