/*
 * Calls the login endpoint with the stored method, access token and uid, then saves what comes
 * back. A null response changes nothing.
 */
package account

import androidx.core.content.edit
import api.LocketApi
import contacts.InvitePhotoStore
import locket.live.data.api.bean.LoginData

class InitFeatureFlagsLambda {

    suspend fun run() {
        var flags: LoginData? = LocketApi.loginWithProvider(
            AccountStore.getLoginMethod(),
            AccountStore.getAccessToken(),
            AccountStore.getCurrentUid()
        )
        if (flags != null) {
            // Null or non-numeric flags are skipped. A number is stored under the current uid plus
            // "_function_flags", for example "abc_function_flags" for uid "abc".
            val intFlag = flags.feature_flags?.toIntOrNull()
            if (intFlag != null) {
                InvitePhotoStore.prefs.edit {
                    putInt(AccountStore.getCurrentUid() + "_function_flags", intFlag)
                }
            }
            // Invite code and server id are applied only when the response carries a non-empty
            // firebase_id; a missing code becomes "" and a missing id becomes 0.
            if (!flags.firebase_id.isNullOrEmpty()) {
                AccountStore.setInviteCode(flags.invite_code ?: "")
                AccountStore.setCurrentServerId(flags.id ?: 0.toLong())
            }
        }
    }
}
