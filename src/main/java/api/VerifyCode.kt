/*
 * Submits a phone number and SMS code to the SMS check endpoint and returns the response's success
 * flag. The reply body is typed as Any and ignored.
 */
package api

import com.renrafen.lib.net.Params
import com.google.gson.reflect.TypeToken

class VerifyCode(
    val phone: String,
    val code: String,
) {
    class VerifyCodeType : TypeToken<Any>() {
    }

    suspend operator fun invoke(): Boolean {
        val url = LocketApi.SMS_CHECK_URL
        val params = Params.create("phone", phone, "code", code)
        val bean = LocketApi.request<Any>(url, params, VerifyCodeType().type)
        return bean.success
    }
}
