/*
 * Uploads the current account's name, image URL, push token and stored feature-flag value to the
 * token endpoint and returns only the success flag. Every value is read at call time from
 * AccountStore and InvitePhotoStore, and nothing is passed in.
 */
package api

import account.AccountStore
import account.LocketUserInfo
import com.renrafen.lib.net.Params
import com.google.gson.reflect.TypeToken
import contacts.InvitePhotoStore

class UpdateUserInfoFlags {
    class UpdateUserInfoFlagsType : TypeToken<Any>() {
    }

    suspend operator fun invoke(): Boolean {
        val token: String? = AccountStore.getFcmToken()
        val url: String = LocketApi.TOKEN_URL

        // Sixteen slots hold eight alternating name/value pairs for Params.create.
        val values = arrayOfNulls<String>(16)
        values[0] = "phone"
        values[1] = AccountStore.getAccessToken()
        values[2] = "firebase_id"
        values[3] = AccountStore.getCurrentUid()
        values[4] = "fcm_token"
        // The FCM token may be null, and it is placed in the array unchanged.
        values[5] = token
        values[6] = "fname"

        // When there is no current user, or a field is null, an empty string is sent instead of
        // null.
        var user: LocketUserInfo? = AccountStore.getCurrentUser()
        values[7] = user?.firstName ?: ""
        values[8] = "lname"
        user = AccountStore.getCurrentUser()
        values[9] = user?.lastName ?: ""
        values[10] = "image_url"
        user = AccountStore.getCurrentUser()
        values[11] = user?.imageUrl ?: ""
        values[12] = "feature_flags"
        // The prefs key is the uid followed by "_function_flags", so uid "abc" reads
        // "abc_function_flags". An absent key yields 0, which is sent as "0".
        values[13] = InvitePhotoStore.prefs.getInt("${AccountStore.getCurrentUid()}_function_flags", 0).toString()
        values[14] = "type"
        values[15] = "3"
        val params: Params = Params.create(*values)
        val bean = LocketApi.request<Any>(url, params, UpdateUserInfoFlagsType().type)
        return bean.success
    }
}
