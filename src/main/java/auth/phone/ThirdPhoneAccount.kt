/*
 * Signs a user in by phone number in two steps. handleDeepLink stores the phone and callback,
 * checks the network and asks the API to send a code. signInWithCode then verifies that code,
 * trades the phone for a Firebase custom token and signs in. Session state lives in fields shared
 * by both calls, so handleDeepLink must run first. The phone number saved in private preferences
 * serves as the local uid, while login status and the service token come from the current Firebase
 * user.
 */
package auth.phone

import account.AccountStore
import account.LocketUserInfo
import android.app.Activity
import android.content.Context
import androidx.core.content.edit
import api.LocketApi
import args.Arguments
import com.google.firebase.auth.FirebaseAuth
import app.core.AppCoroutineScope
import app.core.AuthUserMapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import locket.live.LocketApplication
import locket.live.core.account.AuthFailedType
import java.util.concurrent.TimeUnit
import app.core.NetworkUtils

class ThirdPhoneAccount : PhoneAccount {
    private val prefs = LocketApplication.appContext.getSharedPreferences(
        "third_phone_prefs",
        Context.MODE_PRIVATE
    )

    // Transient state for current session
    var callback: AuthCallback? = null
    private var pendingJob: Job? = null
    private var loginParams: Arguments? = null
    private var phoneNumber: String? = null
    /**
     * Set once the server accepts a code, so a repeated signInWithCode skips verification and goes
     * straight to the token exchange; reset clears it.
     */
    private var codeVerified = false

    override fun getLocalUid(): String? = prefs.getString("pref_phone_number", null)

    override fun isLoggedIn(): Boolean = FirebaseAuth.getInstance().currentUser != null

    override fun getServiceToken(): String? = FirebaseAuth.getInstance().currentUser?.email

    override fun createUserInfo(firstName: String, lastName: String, imageUrl: String): LocketUserInfo? {
        return FirebaseAuth.getInstance().currentUser?.let {
            AuthUserMapper.buildUserInfo(it, firstName, lastName, imageUrl, prefs.getString("pref_phone_number", null))
        }
    }

    override fun handleDeepLink(arguments: Arguments): Boolean {
        // Cancels any earlier send or sign-in and clears the old session before the new arguments
        // are read.
        pendingJob?.cancel()
        reset()

        this.loginParams = arguments
        // A missing phone, activity or callback returns false at once; the phone is stored before
        // the other two are checked, and the activity is only checked, not kept.
        this.phoneNumber = arguments.get("phone") as String? ?: return false
        arguments.get("activity") as Activity? ?: return false
        val cb = arguments.get("callback") as AuthCallback? ?: return false
        this.callback = cb

        val phone = this.phoneNumber.orEmpty()
        if (phone.isEmpty()) {
            notifyFailure(AuthFailedType.INVALID_ERROR)
            reset()
            return false
        }

        if (!NetworkUtils.checkNetwork(LocketApplication.appContext, false)) {
            notifyFailure(AuthFailedType.NET_ERROR)
            reset()
            return false
        }

        pendingJob = AppCoroutineScope.launch {
            val data = LocketApi.verifyPhone(phone)
            if (data == null) {
                notifyFailure(AuthFailedType.THIRD_PHONE_SEND_CODE_ERROR)
                AccountStore.setLoginMethod(0)
            } else {
                // The API timeout is in seconds and is passed on in milliseconds, so 60 becomes
                // 60000.
                callback?.onCodeSent(this@ThirdPhoneAccount, "", TimeUnit.SECONDS.toMillis(data.timeout))
            }
        }

        return true
    }

    override fun signInWithCode(activity: Activity, callback: AuthCallback, code: String, unused: String) {
        pendingJob?.cancel()
        this.callback = callback
        // reset never clears phoneNumber, so the number from handleDeepLink is still here after an
        // earlier failure or reset.
        val phone = this.phoneNumber ?: ""
        if (phone.isEmpty()) {
            notifyFailure(AuthFailedType.INVALID_ERROR)
            return
        }

        if (codeVerified) {
            pendingJob = AppCoroutineScope.launch {
                signInWithCustomToken(activity, phone)
            }
        } else {
            pendingJob = AppCoroutineScope.launch {
                val verified = LocketApi.verifyCode(phone, code)
                if (verified) {
                    codeVerified = true
                    signInWithCustomToken(activity, phone)
                } else {
                    notifyFailure(AuthFailedType.CODE_INVALID)
                }
            }
        }
    }

    override fun signOut() {
        FirebaseAuth.getInstance().signOut()
        // Clears the stored phone, so getLocalUid returns null afterwards.
        savePhoneNumber(null)
        reset()
        AccountStore.updateUser(null)
        AccountStore.setLoginMethod(0)
    }

    /**
     * The phone number is passed as customToken. If Firebase already has a user, it is saved as
     * the local uid and also used as the first name. Otherwise the server issues a token, and
     * SignInCompleteListener handles the Firebase result, tied to the activity's lifecycle.
     */
    private suspend fun signInWithCustomToken(activity: Activity, customToken: String) {
        if (isLoggedIn()) {
            savePhoneNumber(customToken)
            val user = FirebaseAuth.getInstance().currentUser!!
            val userInfo = AuthUserMapper.buildUserInfo(user, customToken, "", "", customToken)
            AccountStore.updateUser(userInfo)
            callback?.onSignedIn(userInfo)
            reset()
        } else {
            val tokenData = LocketApi.generateToken(customToken)
            val token = tokenData?.token
            if (token == null) {
                notifyFailure(AuthFailedType.INVALID_ERROR)
            } else {
                FirebaseAuth.getInstance().signInWithCustomToken(token)
                    .addOnCompleteListener(activity, SignInCompleteListener(this, customToken))
            }
        }
    }

    /**
     * Leaves phoneNumber and pendingJob untouched; callers cancel the job themselves.
     */
    fun reset() {
        callback = null
        loginParams?.clear()
        loginParams = null
        codeVerified = false
    }

    fun notifyFailure(type: AuthFailedType) {
        callback?.onError(this, type)
    }

    fun savePhoneNumber(phone: String?) {
        prefs.edit {
            putString("pref_phone_number", phone)
        }
    }
}
