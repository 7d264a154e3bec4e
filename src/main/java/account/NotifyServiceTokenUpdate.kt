/*
 * Sends a new push token to the backend together with the stored access token, uid and saved
 * names.
 */
package account

import api.LocketApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun notifyServiceTokenUpdate(token: String) {
    val serviceToken = AccountStore.getAccessToken()
    val localUid = AccountStore.getCurrentUid()
    // Missing names fall back to empty strings.
    val firstName = AccountStore.prefs.getString("pref_first_name", "").orEmpty()
    val lastName = AccountStore.prefs.getString("pref_last_name", "").orEmpty()
    withContext(Dispatchers.IO) {
        LocketApi.updateFcmToken(serviceToken, localUid, token, firstName, lastName)
    }
}
