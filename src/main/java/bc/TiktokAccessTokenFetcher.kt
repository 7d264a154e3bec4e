/*
 * Exchanges a TikTok authorization code for an access-token response, then either signs the user
 * in through the auth activity or reports the failure. fetch builds the form parameters and hands
 * them to fetchAccessToken. That function posts them through NetManager, parses the JSON with Gson
 * and wraps the outcome in ResponseData. Request start, success and failure are each logged as
 * analytics events.
 */
package bc

import api.LocketApi
import app.core.UserPropertyTracker
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import com.renrafen.lib.net.Params
import com.google.gson.Gson
import locket.live.core.account.third.tiktok.Response
import locket.live.core.account.third.tiktok.TiktokAuthActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.AndroidUtils
import locket.live.LocketApplication
import locket.live.core.account.AuthFailedType
import locket.live.data.api.bean.ResponseData

class TiktokAccessTokenFetcher(
    private val code: String,
    private val activity: TiktokAuthActivity
) {

    /**
     * fetchAccessToken is an ordinary function, so the network request runs on whichever thread
     * this coroutine is using.
     */
    suspend fun fetch(scope: CoroutineScope) {
        val params = Params.create(
            mapOf(
                "client_key" to "YOUR_TIKTOK_CLIENT_KEY",
                "client_secret" to "YOUR_TIKTOK_CLIENT_SECRET",
                "code" to code,
                "grant_type" to "authorization_code"
            )
        )
        val result = fetchAccessToken("https://open-api.tiktok.com/oauth/access_token/", params)
        val openId = result.data?.data?.openId
        // A null openId covers both a failed request, where data is null, and a parsed response
        // that lacks the id. Both show TIKTOK_NULL_OPENID.
        if (openId != null) {
            activity.signIn(openId)
        } else {
            val errorType: AuthFailedType = AuthFailedType.TIKTOK_NULL_OPENID
            activity.showAuthFailure(errorType)
            // The message reads the error fields of the parsed body. Any missing field appears as
            // null in the text.
            val t = IllegalArgumentException("${result.data?.message} des:${result.data?.data?.description}, des_url:${result.data?.data?.descUrl}")
            AndroidUtils.reportThrowable(activity, t)
        }

        // The result is logged after either branch.
        AndroidUtils.logWithLevel(scope, "post: ${result.data}, ${result.success}, ${result.code}", 4)
    }

    private fun fetchAccessToken(
        url: String,
        params: Params
    ): ResponseData<Response?> {
        val type = TiktokResponseTypeToken().type
        // last path segment of the url, used in the tracked event names
        val name = url.substring(url.lastIndexOf("/") + 1)
        // Any exception, whether network or parsing, is reported and turned into ResponseData(-1,
        // false, null) instead of being thrown to fetch.
        return try {
            AndroidUtils.logWithLevel(LocketApi, "start request -> $url", 4)
            // With the trailing slash on the URL that fetch passes, name is empty, so the events
            // are api_request_, api_request__success and api_request__failure.
            UserPropertyTracker.logEvent("api_request_$name", null)
            val json = NetManager.getInstance()
                .fastRequestString(LocketApplication.appContext, url, Method.POST, null, params)
            AndroidUtils.logWithLevel(LocketApi, "request result $url", 4)
            val data: Response? = Gson().fromJson(json, TiktokResponseTypeToken().type)
            UserPropertyTracker.logEvent("api_request_${name}_success", null)
            // Code 1 and success true mean only that the body was fetched and parsed. TikTok may
            // still have put an error in it.
            ResponseData(1, true, data)
        } catch (e: Exception) {
            AndroidUtils.reportThrowable(LocketApi, e)
            UserPropertyTracker.logEvent("api_request_${name}_failure", "error", (-1).toString())
            ResponseData<Response?>(-1, false, null)
        }
    }
}
