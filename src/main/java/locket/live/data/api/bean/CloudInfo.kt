/*
 * Turns an API cloud image record into a local CacheEntity, marking it by whether its owner is the
 * signed-in user.
 */
package locket.live.data.api.bean

import account.AccountStore
import locket.live.data.db.cache.entity.CacheEntity

data class CloudInfo(
    val image_name: String,
    val image_id: Long,
    val image_firebase_id: String,
    val image_avatar_url: String,
    val image_user_fname: String,
    val image_user_lname: String,
    val create_time: Long,
    val file_type:Int=1
) {
    /**
     * Compares image_firebase_id with the current uid. For another user's image, the flag is 1 and
     * the current uid is stored. For the user's own image, the flag is 0 and an empty string is
     * stored instead.
     */
    fun toCache(): CacheEntity {
        val uid = AccountStore.getCurrentUid()
        return CacheEntity(
            image_id,
            image_name,
            if (image_firebase_id != uid) 1 else 0,
            file_type,
            create_time,
            image_user_fname,
            image_user_lname,
            image_avatar_url,
            if (image_firebase_id == uid) "" else uid,
            image_firebase_id,
        )
    }
}
