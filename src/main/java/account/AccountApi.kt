package account

import args.Arguments

interface AccountApi {

    fun isLoggedIn(): Boolean

    fun getLocalUid(): String?

    fun getServiceToken(): String?

    fun signOut()

    fun handleDeepLink(arguments: Arguments): Boolean

    /**
     * The signed-in user with the given names and picture, or null when nobody is signed in.
     */
    fun createUserInfo(firstName: String, lastName: String, imageUrl: String): LocketUserInfo?
}
