/*
 * Runs VK login and reports the result to the static authCallback. onCreate opens either the
 * installed VK app's SDK auth action or, failing that, the SDK's web-view auth activity, in both
 * cases with request code 282 and the email scope. onActivityResult turns the returned extras into
 * token data, writes each token field to the auth manager's storage, sets the API manager's tokens
 * and launches VKLoginCoroutine with the user id and this activity. Every failure path reports
 * auth type 4 and finishes the activity, but the success path does not finish it here.
 */
package locket.live.core.account.third.vk

import vkcore.VkAuthManager
import vkcore.VkTokenData

import brush.CollectionsUtil

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log

import vkresult.VkAuthResult

import app.core.AppCoroutineScope

import com.vk.api.sdk.auth.VKScope
import com.vk.api.sdk.ui.VKWebViewAuthActivity

import vkrequest.VkTaskReporter

import kotlinx.coroutines.launch

import kotlin.jvm.internal.AndroidUtils

import locket.live.core.account.AuthFailedType

import vkauth.VKLoginCoroutine

import app.auth2.AuthListener

import vksdk.VkSdk
import vksdk.VkLazyHolder
import vksdk.VkTaskRunnable

class VKAuthActivity : Activity() {
    /**
     * A cancel from either the app or the web view arrives here the same way, because both were
     * started with request code 282.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AndroidUtils.logWithLevel(this, "onActivityResult: ")
        when (resultCode) {
            Activity.RESULT_CANCELED -> {
                // 4 is the auth type for VK
                authCallback?.onAuthFailed(4, AuthFailedType.CANCEL)
                finish()
            }
            else -> {
                var handled = false
                if (data != null) {
                    val authManager = VkSdk.authManager
                    // 282 is the request code of the VK login started in onCreate
                    if (requestCode == 282) {
                        // Token fields come from the "extra-token-data" extra parsed as query
                        // parameters when it is present. Otherwise they come from every extra
                        // converted with toString, so an Int extra of 5 becomes "5". The result is
                        // null when there are no extras.
                        val tokenMap: HashMap<String, String>? = when {
                            data.hasExtra("extra-token-data") ->
                                AndroidUtils.parseQueryParams(data.getStringExtra("extra-token-data"))
                            data.extras == null -> null
                            else -> {
                                val extrasMap = HashMap<String, String>()
                                val extras = data.extras!!
                                for (key in extras.keySet()) {
                                    extrasMap[key] = data.extras!!.get(key).toString()
                                }
                                extrasMap
                            }
                        }
                        // A map with an "error" key, or a VkTokenData constructor that throws,
                        // gives a null result and leads to the VK_ERROR branch.
                        val result = if (tokenMap != null && tokenMap["error"] == null) {
                            try {
                                VkAuthResult(VkTokenData(tokenMap))
                            } catch (e: Exception) {
                                Log.e(VkAuthManager::class.java.simpleName, "Failed to get VK token", e)
                                null
                            }
                        } else {
                            null
                        }
                        // Only RESULT_OK counts as success, so any other non-cancel code fails
                        // even when a valid token came back.
                        if (resultCode == Activity.RESULT_OK && result != null && result.errorCode == 0) {
                            val token = result.tokenData!!
                            val userId = token.userId
                            val storage = authManager.storage
                            val tokenFields = HashMap<String, String?>()
                            tokenFields["access_token"] = token.accessToken
                            tokenFields["secret"] = token.secret
                            // Storage holds only strings: the boolean becomes "1" or "0", and
                            // numbers become decimal text.
                            tokenFields["https_required"] = if (token.httpsRequired) "1" else "0"
                            tokenFields["created"] = token.created.toString()
                            tokenFields["expires_in"] = token.expiresIn.toString()
                            tokenFields["user_id"] = userId.toString()
                            tokenFields["email"] = token.email
                            tokenFields["phone"] = token.phone
                            tokenFields["phone_access_key"] = token.phoneAccessKey
                            for ((key, value) in tokenFields) {
                                storage.put(key, value)
                            }
                            VkSdk.apiManager.setTokens(token.accessToken, token.secret)
                            AppCoroutineScope.launch {
                                VKLoginCoroutine(userId, this@VKAuthActivity)
                            }
                        } else {
                            AndroidUtils.logWithException(this, "vk login failed: 1")
                            authCallback?.onAuthFailed(4, AuthFailedType.VK_ERROR)
                            finish()
                        }
                        // Set on both success and failure once the request code matched, so the
                        // fallback below never reports a second failure.
                        handled = true
                    }
                }
                // Also runs after the failure branch if the SDK still reports an earlier login; it
                // submits a VkTaskRunnable with a new reporter to the shared executor.
                if (handled && VkSdk.isLoggedIn()) {
                    val reporter = VkTaskReporter()
                    VkLazyHolder.executor.submit(VkTaskRunnable(reporter, null))
                }
                // Reached when data is null or the request code is not 282. The superclass gets
                // the result first, and then VK_ERROR is reported.
                if (!handled) {
                    super.onActivityResult(requestCode, resultCode, data)
                    authCallback?.onAuthFailed(4, AuthFailedType.VK_ERROR)
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val scopes = arrayListOf(VKScope.EMAIL)
        // fails when the VK SDK has not been initialised
        VkSdk.authManager
        val appId = VkSdk.getAppId(this)
        // An app id of 0 throws here, before any login starts, so no callback is made.
        if (appId == 0) {
            throw IllegalStateException("AppId is empty! Find out how to get your appId at https://vk.com/dev/access_token")
        }
        val scopeSet = HashSet<VKScope>(scopes)
        var vkAppInstalled = false
        // getPackageInfo throws when the package is absent; any Throwable leaves vkAppInstalled
        // false, which selects the web view.
        try {
            packageManager.getPackageInfo("com.vkontakte.android", 1)
            vkAppInstalled = true
        } catch (e: Throwable) {
        }
        if (vkAppInstalled) {
            var canHandle = false
            val pm = packageManager
            if (pm != null) {
                val activities = pm.queryIntentActivities(
                    Intent("com.vkontakte.android.action.SDK_AUTH"),
                    65536
                )
                // canHandle becomes true only when at least one activity resolves the SDK_AUTH
                // action.
                if (activities != null) {
                    canHandle = activities.isNotEmpty()
                }
            }
            if (canHandle) {
                val appIntent = Intent("com.vkontakte.android.action.SDK_AUTH", null)
                appIntent.setPackage("com.vkontakte.android")
                val params = Bundle()
                params.putInt("client_id", appId)
                params.putBoolean("revoke", true)
                params.putString("scope", scopeSet.joinToString(","))
                params.putString("redirect_url", "https://oauth.vk.com/blank.html")
                appIntent.putExtras(params)
                // Returning here skips the web-view fallback below.
                startActivityForResult(appIntent, 282)
                return
            }
        }
        // Fallback used when the VK app is missing or resolves no activity. Its parameters sit in
        // a bundle nested under "vk_auth_params", with the scopes given as enum names.
        val intent = Intent(this, VKWebViewAuthActivity::class.java)
        val params = Bundle()
        params.putInt("vk_app_id", appId)
        params.putStringArrayList("vk_app_scope", ArrayList(scopeSet.map { it.name }))
        params.putString("vk_app_redirect_url", "https://oauth.vk.com/blank.html")
        startActivityForResult(intent.putExtra("vk_auth_params", params), 282)
    }

    override fun onDestroy() {
        // Results that arrive after this point reach no listener.
        authCallback = null
        super.onDestroy()
    }

    companion object {
        @JvmField
        var authCallback: AuthListener? = null
    }
}
