/*
 * Exchanges a jwt id for token data at the token endpoint and returns only the response data,
 * dropping the success flag, so a null result carries no reason for failing.
 */
package api

import com.renrafen.lib.net.Params
import com.google.gson.reflect.TypeToken
import locket.live.data.api.bean.TokenData

class GenerateTokenCall(
    private val jwtId: String
) {

    suspend operator fun invoke(): TokenData? {
        return LocketApi.request<TokenData>(
            url = LocketApi.TOKEN_URL,
            params = Params.create("jwt_id", jwtId),
            type = TokenDataType().type
        ).data
    }

    class TokenDataType : TypeToken<TokenData>()
}
