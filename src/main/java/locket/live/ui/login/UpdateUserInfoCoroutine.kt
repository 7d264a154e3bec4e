/*
 * Runs as a coroutine body: the API call finishes before the loading state clears, and the local
 * account changes only after the server accepted the name and image.
 */
package locket.live.ui.login

import account.AccountStore
import api.LocketApi
import app.core.showToast
import kotlinx.coroutines.CoroutineScope
import locket.live.R

/**
 * Saves the profile without an uploaded avatar: updates the server, then the local account, then
 * opens the main screen.
 */
class UpdateUserInfoCoroutine(
    private val displayName: String,
    private val imageUrl: String,
    private val activity: LoginActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val success = LocketApi.updateUser(
            AccountStore.getAccessToken(),
            AccountStore.getCurrentUid(),
            displayName,
            "",
            imageUrl,
        )
        activity.setLoading(false)
        // On failure nothing local changes, and the user stays on this screen with an error toast.
        if (success) {
            AccountStore.updateUserInfo(displayName, "", imageUrl)
            AccountStore.setLoginService(true)
            AccountStore.setLoginMulti(false)
            LoginActivity.navigateToMain(activity)
        } else {
            showToast(R.string.common_error, 0)
        }
    }
}
