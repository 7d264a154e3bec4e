/*
 * Completes TikTok sign-in in Firebase. It reuses a user who is already signed in, and otherwise
 * signs in with the custom token and lets TiktokSignInListener finish. Both success paths store
 * the user in AccountStore and post SuccessCallbackRunnable to the UI thread.
 */
package bc

import account.AccountStore
import com.google.firebase.auth.FirebaseAuth
import app.core.AuthUserMapper
import locket.live.core.account.AuthFailedType
import locket.live.core.account.third.tiktok.TiktokAuthActivity

class TiktokCustomTokenSignIn(
    private val imageUrl: String?,
    private val activity: TiktokAuthActivity,
    private val customToken: String?
) {
    fun signIn() {
        if (FirebaseAuth.getInstance().currentUser != null) {
            val user = FirebaseAuth.getInstance().currentUser!!
            // A null imageUrl becomes an empty string, which is passed in buildUserInfo's last
            // argument.
            val serviceToken = imageUrl ?: ""
            val userInfo = AuthUserMapper.buildUserInfo(user, "", "", serviceToken)
            AccountStore.updateUser(userInfo)
            activity.runOnUiThread(
                SuccessCallbackRunnable(
                    userInfo,
                    activity
                )
            )
            return
        }
        // Without a custom token the method reports CREDENTIAL_ERROR and makes no Firebase call.
        if (customToken == null) {
            val errorType: AuthFailedType = AuthFailedType.CREDENTIAL_ERROR
            activity.showAuthFailure(errorType)
            return
        }
        // imageUrl becomes the listener's idToken. The listener is scoped to the activity, so Play
        // services drops it when the activity stops.
        FirebaseAuth.getInstance().signInWithCustomToken(customToken)
            .addOnCompleteListener(activity, TiktokSignInListener(activity, imageUrl))
    }

}
