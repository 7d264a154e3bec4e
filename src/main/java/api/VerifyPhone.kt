/*
 * Requests an SMS code for a phone number and returns the parsed VerifyPhoneData.
 */
package api

import com.renrafen.lib.net.Params
import com.google.gson.reflect.TypeToken
import locket.live.data.api.bean.VerifyPhoneData

class VerifyPhone(
    val phone: String
) {
    class VerifyPhoneType : TypeToken<VerifyPhoneData>() {
    }

    suspend operator fun invoke(): VerifyPhoneData? {
        val codeUrl = LocketApi.SMS_CODE_URL
        val url: String = codeUrl
        val params: Params = Params.create("phone", this.phone)
        val bean = LocketApi.request<VerifyPhoneData>(url, params, VerifyPhoneType().type)
        // The success flag is not checked here, so callers see null whenever the response has no
        // data, whatever its status.
        return bean.data
    }
}
