package account

import deeplink.Arguments

interface AccountApi {

    fun isLoggedIn(): Boolean

    fun getLocalUid(): String

    fun getServiceToken(): String

    fun signOut()

    fun handleDeepLink(arguments: Arguments): Boolean

    /**
     * uid is always required; token and mnemonic may be null.
     */
    fun createUserInfo(uid: String, token: String?, mnemonic: String?): LocketUserInfo
}
