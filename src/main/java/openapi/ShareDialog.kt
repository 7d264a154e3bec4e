package openapi

import android.app.Activity
import android.content.Intent
import authorize.AuthRequest
import authorize.AuthResponse
import handler.ApiEventHandler

// Stand-in for the unserved TikTok OpenSDK sign-in: authorize opens the TikTok app with the request
// (an error intent when it isn't installed); handleIntent reads the app's answer from intent extras.
class ShareDialog(private val activity: Activity) {
    fun authorize(request: AuthRequest): Boolean {
        val intent = Intent(Intent.ACTION_VIEW).setPackage("com.zhiliaoapp.musically")
            .putExtra("scope", request.scope).putExtra("state", request.state)
            .putExtra("caller_local_entry", request.callerLocalEntry)
        if (activity.packageManager.resolveActivity(intent, 0) == null) {
            (activity as? ApiEventHandler)?.onErrorIntent()
            return false
        }
        activity.startActivity(intent)
        return true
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
