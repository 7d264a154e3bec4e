package login

import account.AccountApi
import app.account.FirebaseAccountService
import app.auth.EmailLinkAuthProvider
import app.login.AuthProvider
import auth.phone.PhoneAuthManager
import auth.phone.ThirdPhoneAccount
import bc.TiktokAccountProvider
import locket.live.core.account.third.google.GoogleAuthActivity
import locket.live.core.account.third.vk.VKAuthActivity

/**
 * The provider for a login method: 0 phone (Firebase), 1 phone (SMS by the server), 2 Google,
 * 3 Facebook, 4 VK, 5 email link, 6 Twitter, 7 TikTok. No method chosen yet (-1) reads as 0.
 */
object LoginProviderFactory {
    fun create(method: Int): AccountApi = when (method) {
        1 -> ThirdPhoneAccount()
        2 -> SignInActivityProvider(GoogleAuthActivity::class.java) { GoogleAuthActivity.authListener = it }
        3 -> AuthProvider()
        4 -> SignInActivityProvider(VKAuthActivity::class.java) { VKAuthActivity.authCallback = it }
        5 -> EmailLinkAuthProvider()
        6 -> FirebaseAccountService()
        7 -> TiktokAccountProvider()
        else -> PhoneAuthManager()
    }
}
