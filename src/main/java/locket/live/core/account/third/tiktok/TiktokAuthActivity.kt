/*
 * Drives TikTok login. onCreate sends an authorize request that carries a fresh random state; the
 * reply arrives through onNewIntent, and handleIntent then calls onResp, onReq or onErrorIntent on
 * this activity. A successful reply whose state matches goes to fetchAccessToken, which fetches a
 * server token and then signs in on the main thread. Each failure goes through showAuthFailure,
 * which reports to the shared authListener and finishes the activity.
 */
package locket.live.core.account.third.tiktok

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import app.auth2.AuthListener

import bc.TiktokCustomTokenSignIn

import authorize.AuthRequest
import authorize.AuthResponse

import app.core.AppCoroutineScope
import common.ShareDialogFactory

import handler.ApiEventHandler

import kotlin.jvm.internal.AndroidUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import locket.live.core.account.AuthFailedType
import locket.live.data.api.bean.TokenData

import model.BaseRequest
import model.BaseResponse

import openapi.ShareDialog

import api.LocketApi

import java.security.SecureRandom

class TiktokAuthActivity : Activity(), ApiEventHandler {

    lateinit var ttOpenApi: ShareDialog

    /**
     * Holds the state sent with the pending request; null means no request is pending or its reply
     * was already used.
     */
    private var authState: String? = null

    companion object {
        var authListener: AuthListener? = null

        /**
         * Prefixes the code, so code abc becomes tiktokabc, fetches the token off the main thread,
         * and hands it to the sign-in on the main thread; the token is null when no TokenData
         * comes back.
         */
        suspend fun fetchAccessToken(code: String, tiktokAuthActivity: TiktokAuthActivity) {
            val codeUnique = "tiktok$code"
            val data = withContext(Dispatchers.IO) {
                LocketApi.generateToken(codeUnique)
            } as TokenData?
            val token = data?.token
            withContext(Dispatchers.Main) {
                TiktokCustomTokenSignIn(null, tiktokAuthActivity, token).signIn()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Reports a cancel under code 7, the same code showAuthFailure uses, without calling
        // finish, because super already handles the back press.
        authListener?.onAuthFailed(7, AuthFailedType.CANCEL)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidUtils.logWithLevel(this, "onCreate: ", 4)

        ttOpenApi = ShareDialogFactory.create(this)

        val requestState = newAuthState()
        authState = requestState
        val authRequest = AuthRequest().apply {
            scope = "user.info.basic"
            state = requestState
            callerLocalEntry = this@TiktokAuthActivity::class.java.name
        }
        ttOpenApi.authorize(authRequest)
    }

    override fun onDestroy() {
        authListener = null
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        AndroidUtils.logWithLevel(this, "onNewIntent: ", 4)
        // Passes this activity as the handler, so the parsed reply arrives in onResp, onReq or
        // onErrorIntent.
        ttOpenApi.handleIntent(intent, this)
    }

    override fun onResp(resp: BaseResponse) {
        if (resp is AuthResponse) {
            val authResp = resp as AuthResponse?
            val code = authResp!!.errorCode
            if (code == 0) {
                val expectedState = authState
                // A missing or different state means the reply does not match this request, so it
                // is rejected.
                if (expectedState == null || authResp.state != expectedState) {
                    showAuthFailure(AuthFailedType.TIKTOK_AUTH_FAIL)
                    return
                }
                // Clearing the state makes any second reply with the same state fail the check
                // above.
                authState = null
                val authCode = authResp.authCode
                AppCoroutineScope.launch(Dispatchers.IO) {
                    fetchAccessToken(authCode, this@TiktokAuthActivity)
                }
            } else if (code == -2) {
                // -2 is treated as a user cancel: a toast is shown and CANCEL is reported.
                runOnUiThread { Toast.makeText(this, "cancel", Toast.LENGTH_SHORT).show() }
                showAuthFailure(AuthFailedType.CANCEL)
            } else {
                // Any other code is reported together with its state, code and message before the
                // failure is shown.
                val exception = IllegalArgumentException("onResp: ${authResp.state} code：${resp.errorCode} errorMessage：${resp.errorMessage}")
                AndroidUtils.reportThrowable(this, exception)
                showAuthFailure(AuthFailedType.TIKTOK_AUTH_FAIL)
            }
        }
    }

    override fun onReq(req: BaseRequest) {
        AndroidUtils.logWithLevel(this, "onReq: ", 4)
    }

    override fun onErrorIntent() {
        AndroidUtils.logWithException(this, "onErrorIntent: ")
        showAuthFailure(AuthFailedType.TIKTOK_ERROR_INTENT)
    }

    fun showAuthFailure(type: AuthFailedType) {
        // Posting to the UI thread lets this be called from any thread; the listener is notified
        // before finish, while onDestroy has not yet cleared it.
        runOnUiThread {
            authListener?.onAuthFailed(7, type)
            finish()
        }
    }

    /**
     * Signs in with the TikTok open id, through the same server token as an auth code.
     */
    fun signIn(openId: String) {
        AppCoroutineScope.launch(Dispatchers.IO) { fetchAccessToken(openId, this@TiktokAuthActivity) }
    }

    private fun newAuthState(): String {
        // 32 random bytes become 64 hex chars, because %02x prints each byte as its unsigned value
        // in two digits; for example, -1 gives ff and 10 gives 0a.
        val bytes = ByteArray(32)
        SecureRandom().nextBytes(bytes)
        return bytes.joinToString("") { "%02x".format(it) }
    }
}
