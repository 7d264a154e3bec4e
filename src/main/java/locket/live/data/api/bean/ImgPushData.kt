package locket.live.data.api.bean

import account.AccountStore
import locket.live.data.db.cache.entity.CacheEntity

data class ImgPushData(
    val image_name: String,
    val image_id: Long,
    val image_firebase_id: String,
    val image_avatar_url: String,
    val image_user_fname: String,
    val image_user_lname: String,
    val create_time: Long,
    val file_type: Int
) {
    fun toCache(): CacheEntity {
        val currentUid = AccountStore.getCurrentUid()
        val forMe = image_firebase_id != currentUid
        return CacheEntity(
            imgId = image_id,
            fileName = image_name,
            isForMe = forMe,
            fileType = file_type,
            createTime = create_time,
            firstName = image_user_fname,
            lastName = image_user_lname,
            avtUrl = image_avatar_url,
            fromId = if (forMe) currentUid else image_firebase_id,
            toId = image_firebase_id,
            capturedWidth = 1024
        )
    }
}
