package bc

import account.AccountStore
import app.auth.AuthManager
import app.core.AuthUserMapper
import locket.live.core.account.AuthFailedType

class TiktokCustomTokenSignIn(
    private val imageUrl: String?,
    private val activity: TiktokAuthActivity,
    private val customToken: String?
) {
    /**
     * An already signed-in user is reused and the custom token is ignored.
     */
    fun signIn() {
        if (AuthManager.getInstance().firebaseUser != null) {
            val user = AuthManager.getInstance().firebaseUser!!
            val serviceToken = imageUrl ?: ""
            val userInfo = AuthUserMapper.map(user, "", "", serviceToken)
            AccountStore.updateUser(userInfo)
            activity.runOnUiThread(
                SuccessCallbackRunnable(
                    userInfo,
                    activity
                )
            )
            return
        }
        // With no user and no token there is nothing to sign in with.
        if (customToken == null) {
            val errorType: AuthFailedType = AuthFailedType.CREDENTIAL_ERROR
            activity.showAuthFailure(errorType)
            return
        }
        // Registered with the activity, so the listener is removed when the activity stops.
        AuthManager.getInstance().customTokenLogin(customToken)
            .addOnCompleteListener(activity, TiktokSignInListener(activity, imageUrl))
    }

}
