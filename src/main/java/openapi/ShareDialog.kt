package openapi

import android.app.Activity
import android.content.Intent
import authorize.AuthRequest
import authorize.AuthResponse
import handler.ApiEventHandler

// Stand-in for the unserved TikTok OpenSDK sign-in: no TikTok app or web login can be reached, so
// authorize reports an error intent; handleIntent reads an authorize result from intent extras.
class ShareDialog(private val activity: Activity) {
    fun authorize(request: AuthRequest): Boolean {
        (activity as? ApiEventHandler)?.onErrorIntent()
        return false
    }

    fun handleIntent(intent: Intent?, handler: ApiEventHandler): Boolean {
        val extras = intent?.extras
        if (extras == null || !extras.containsKey("error_code")) {
            handler.onErrorIntent()
            return false
        }
        handler.onResp(AuthResponse().apply {
            errorCode = extras.getInt("error_code")
            errorMessage = extras.getString("error_msg")
            state = extras.getString("state")
            authCode = extras.getString("auth_code") ?: ""
        })
        return true
    }
}
