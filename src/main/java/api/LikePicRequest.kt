package api

import com.renrafen.lib.net.Params
import com.google.gson.reflect.TypeToken

/**
 * Like or unlike a photo
 *
 * @param imageName Photo name
 * @param imageFirebaseId Photo's firebase_id
 * @param firebaseId User's firebase_id
 * @param like true to like, false to unlike
 */
class LikePicRequest(
    private val imageName: String,
    private val imageFirebaseId: String,
    private val firebaseId: String,
    private val like: Boolean
) {
    /**
     * A success with no data becomes an empty string so the caller gets a non-null value.
     * Otherwise data is returned unchanged, possibly null. "like" is sent as "1" or "0".
     */
    suspend operator fun invoke(): Any? {
        return LocketApi.request<Any>(
            LocketApi.LIKE_URL,
            Params.create(
                "image_name", imageName,
                "image_firebase_id", imageFirebaseId,
                "firebase_id", firebaseId,
                "like", if (like) "1" else "0"
            ),
            object : TypeToken<Any>() {}.type
        ).run { if (success && data == null) "" else data }
    }
}
