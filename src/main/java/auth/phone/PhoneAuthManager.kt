package auth.phone

import android.app.Activity
import android.content.Intent
import android.net.Uri
import account.AccountStore
import account.LocketUserInfo
import args.Arguments
import callbacks.SignInResultListener
import app.core.AuthUserMapper
import com.google.android.gms.common.internal.Preconditions
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import firebase.AuthManager
import kotlin.jvm.internal.l_2
import locket.live.LocketApplication
import locket.live.core.account.AuthFailedType
import verification.VerificationCallbacks
import verification.VerificationOptions
import java.util.concurrent.TimeUnit

/**
 * Holds state for one verification flow at a time. Error exits call clearState so a later request
 * starts empty.
 */
class PhoneAuthManager : PhoneAccount {

    private var callback: AuthCallback? = null
    private var pendingRequest: Arguments? = null
    private var activity: Activity? = null


    override fun getLocalUid(): String? {
        return AuthManager.getInstance().f?.O()
    }

    override fun isLoggedIn(): Boolean {
        return AuthManager.getInstance().f != null
    }

    override fun createUserInfo(
        firstName: String,
        lastName: String,
        imageUrl: String
    ): LocketUserInfo? {
        return AuthManager.getInstance().f?.let { AuthUserMapper.toUserInfo(it, firstName, lastName, imageUrl) }
    }


    override fun handleDeepLink(arguments: Arguments): Boolean {
        // Drops the previous flow's callback, activity and arguments before reading the new ones.
        clearState()
        pendingRequest = arguments


        // A missing phone, activity or callback returns false with no error callback, and
        // pendingRequest stays set.
        val number = Arguments.find(arguments, "phone") as String? ?: return false

        activity = Arguments.find(arguments, "activity") as Activity? ?: return false
        callback = Arguments.find(arguments, "callback") as AuthCallback? ?: return false


        // An empty number is reported as INVALID_ERROR.
        if (number.isEmpty()) {
            callback?.onError(this, AuthFailedType.INVALID_ERROR)
            clearState()
            return false
        }

        // Fails with NO_BROWSER when no app can open a web link
        val hasBrowser = try {
            val packageManager = LocketApplication.getAppContext().packageManager
            val uri = Uri.parse("https://www.google.com")
            Intent("android.intent.action.VIEW", uri).resolveActivity(packageManager) != null
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        if (!hasBrowser) {
            callback?.onError(this, AuthFailedType.NO_BROWSER)
            clearState()
            return false
        }


        val auth = AuthManager.getInstance()
        // Converting seconds to seconds leaves 70; the value must stay within the 0..120 range
        // checked below.
        val timeout: Long = TimeUnit.SECONDS.convert(70L, TimeUnit.SECONDS)
        val currentActivity = activity!!
        val callbacks = object : VerificationCallbacks() {
            override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                // Sign in with the credential
                l_2.j(this@PhoneAuthManager, "onVerificationCompleted:$credential", 4)
                // Reads the field when the callback runs, so a flow cleared in between has a null
                // activity and skips sign-in.
                val a = activity;
                // No new sign-in when a user is already logged in.
                if (a != null && !isLoggedIn()) {
                    AuthManager.getInstance().d(credential)
                        .addOnCompleteListener(a, SignInResultListener(this@PhoneAuthManager, 1))
                }
            }

            override fun onVerificationFailed(e: FirebaseException) {
                l_2.v(this@PhoneAuthManager, "onVerificationFailed")
                // Network and rate-limit failures get their own types; every other failure is
                // INVALID_ERROR.
                if (e is FirebaseNetworkException) {
                    callback?.onError(this@PhoneAuthManager, AuthFailedType.NET_ERROR)
                } else if (e is FirebaseTooManyRequestsException) {
                    callback?.onError(this@PhoneAuthManager, AuthFailedType.TOO_MANY_ERROR)
                } else {
                    callback?.onError(this@PhoneAuthManager, AuthFailedType.INVALID_ERROR)
                }

            }

            override fun onCodeSent(
                verificationId: String,
                token: PhoneAuthProvider.ForceResendingToken
            ) {
                // Reports the 70-second timeout as 70000 milliseconds.
                callback?.onCodeSent(this@PhoneAuthManager, verificationId, TimeUnit.SECONDS.toMillis(70))
            }
        }
        Preconditions.j(timeout, "You must specify an auto-retrieval timeout; please call #setTimeout()")
        val executor = auth.w
        // With the fixed value of 70 this check never throws.
        if (timeout < 0L || timeout > 120L) {
            throw IllegalArgumentException("We only support 0-120 seconds for sms-auto-retrieval timeout")
        }
        Preconditions.f("The given phoneNumber is empty. Please set a non-empty phone number with #setPhoneNumber()", number)
        val options = VerificationOptions(auth, timeout, callbacks, executor, number, currentActivity)
        // Returning true only means verification started; the results arrive through the callbacks
        // above.
        try {
            FirebaseAuth.j(options)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            // A failure to start is reported as INVALID_ERROR and resets the flow.
            callback?.onError(this, AuthFailedType.INVALID_ERROR)
            clearState()
            return false
        }
    }

    override fun signInWithCode(
        activity: Activity,
        callback: AuthCallback,
        code: String,
        verificationId: String
    ) {
        // The callback is stored first so it can receive the empty-id error.
        this.callback = callback
        if (verificationId.isEmpty()) {
            this.callback?.onError(this, AuthFailedType.INVALID_ERROR)
            return
        }

        val credential = PhoneAuthCredential(verificationId, code, null, null, true)

        // When already logged in, no sign-in is attempted and no callback fires.
        if (isLoggedIn().not()) {
            AuthManager.getInstance().d(credential)
                .addOnCompleteListener(activity, SignInResultListener(this@PhoneAuthManager, 1))
        }
    }

    override fun signOut() {
        AuthManager.getInstance().f()
        // Clears the local flow state, then removes the stored account.
        clearState()
        AccountStore.updateUser(null)
    }

    override fun getServiceToken(): String? {
        return AuthManager.getInstance().f?.M()
    }


    private fun clearState() {
        callback = null
        activity = null
        // Calls clear() on the arguments object passed in, which the caller may still hold.
        pendingRequest?.clear()
        pendingRequest = null
    }

}
