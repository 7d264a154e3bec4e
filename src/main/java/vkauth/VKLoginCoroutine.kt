package vkauth

import account.AccountStore
import api.LocketApi
import app.core.AuthUserMapper
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.tasks.await
import locket.live.core.account.AuthFailedType
import locket.live.core.account.third.vk.VKAuthActivity

/**
 * Turns a VK user id into a Firebase sign-in: the server issues a custom token for "vk<id>", and
 * the login screen gets the user as type 4. The auth activity finishes either way.
 */
suspend fun VKLoginCoroutine(userId: Long, activity: VKAuthActivity) {
    val token = LocketApi.generateToken("vk$userId")?.token
    val user = try {
        if (token == null) null else FirebaseAuth.getInstance().signInWithCustomToken(token).await().user
    } catch (e: Exception) {
        null
    }
    activity.runOnUiThread {
        if (user != null) {
            val userInfo = AuthUserMapper.buildUserInfo(user, "", "", "")
            AccountStore.updateUser(userInfo)
            VKAuthActivity.authCallback?.onAuthResponse(userInfo, 4)
        } else {
            VKAuthActivity.authCallback?.onAuthFailed(4, AuthFailedType.VK_ERROR)
        }
        activity.finish()
    }
}
