package vksdk

import android.content.Context
import locket.live.LocketApplication
import vkcore.VkAuthManager

/**
 * Entry point of the VK login pieces: the token store, the API credentials and the app id.
 */
object VkSdk {
    val authManager: VkAuthManager by lazy { VkAuthManager(LocketApplication.appContext) }
    val apiManager = ApiManager()

    /**
     * The app id is the integer resource com_vk_sdk_AppId; 0 when the app declares none.
     */
    fun getAppId(context: Context): Int {
        val id = context.resources.getIdentifier("com_vk_sdk_AppId", "integer", context.packageName)
        return if (id == 0) 0 else context.resources.getInteger(id)
    }

    fun isLoggedIn(): Boolean = authManager.isLoggedIn()

    class ApiManager {
        var accessToken: String? = null
        var secret: String? = null

        fun setTokens(accessToken: String, secret: String?) {
            this.accessToken = accessToken
            this.secret = secret
        }
    }
}
