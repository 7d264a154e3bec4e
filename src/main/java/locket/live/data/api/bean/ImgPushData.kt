/*
 * Carries a pushed image's fields and turns them into a cache row tied to the current account.
 */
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
        // An image from another uid is stored with flag 1 under the current uid; one's own image
        // gets flag 0 under its own uid.
        val forMe = image_firebase_id != currentUid
        return CacheEntity(
            image_id,
            image_name,
            if (forMe) 1 else 0,
            file_type,
            create_time,
            image_user_fname,
            image_user_lname,
            image_avatar_url,
            if (forMe) currentUid else image_firebase_id,
            image_firebase_id
        )
    }
}
