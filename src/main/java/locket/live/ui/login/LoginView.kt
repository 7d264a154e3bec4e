/*
 * Screen operations the login logic drives: loading, code sending, errors, messages, navigation
 * and user info, plus the inherited email-link callbacks.
 */
package locket.live.ui.login

import app.auth.EmailLinkAuthProvider

interface LoginView : EmailLinkAuthProvider.EmailLinkCallback {
    fun showLoading()
    fun resendCode()
    fun sendCode(phone: String)
    fun showErrorRes(resId: Int?)
    fun showMessage(message: String)
    fun dismissDialog()
    fun navigateToHome()
    fun showUserInfo(username: String, profilePicture: String?, profilePictureUrl: ByteArray?)
    fun hideKeyboard()
}
