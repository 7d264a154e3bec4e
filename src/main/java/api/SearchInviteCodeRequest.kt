package api

import com.renrafen.lib.net.Params
import com.google.gson.reflect.TypeToken
import locket.live.data.api.bean.InviteCodeData

/**
 * Search user by invite code
 *
 * @param inviteCode Invite code
 * @return InviteCodeData
 */
class SearchInviteCodeRequest(
    private val inviteCode: String
) {
    suspend operator fun invoke(): InviteCodeData? {
        // Returns only the response data, with no separate success check. Null means no data came
        // back.
        return LocketApi.request<InviteCodeData>(
            LocketApi.USER_SEARCH_URL,
            Params.create("invite_code", inviteCode),
            object : TypeToken<InviteCodeData>() {}.type
        ).data
    }
}
