/*
 * Runs Firebase phone-number verification. handleDeepLink reads the phone number, activity and
 * callback from an Arguments bag, checks that a web link can be opened, then starts
 * verifyPhoneNumber with callbacks that forward code-sent and failure events to the stored
 * AuthCallback. Both automatic verification and signInWithCode sign in with a credential and
 * report through SignInCompleteListener. callback, activity and pendingRequest are shared state
 * that clearState resets on failure and on sign out.
 */
package auth.phone

import android.app.Activity
import android.content.Intent
import android.net.Uri
import account.AccountStore
import account.LocketUserInfo
import args.Arguments
import app.auth.callbacks.SignInCompleteListener
import app.core.AuthUserMapper
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import kotlin.jvm.internal.AndroidUtils
import locket.live.LocketApplication
import locket.live.core.account.AuthFailedType
import java.util.concurrent.TimeUnit

class PhoneAuthManager : PhoneAccount {

    var callback: AuthCallback? = null
    private var pendingRequest: Arguments? = null
    private var activity: Activity? = null


    /**
     * The local id is the current Firebase user's phone number, null when nobody is signed in.
     */
    override fun getLocalUid(): String? {
        return FirebaseAuth.getInstance().currentUser?.phoneNumber
    }

    override fun isLoggedIn(): Boolean {
        return FirebaseAuth.getInstance().currentUser != null
    }

    override fun createUserInfo(
        firstName: String,
        lastName: String,
        imageUrl: String
    ): LocketUserInfo? {
        // Null when there is no current Firebase user.
        return FirebaseAuth.getInstance().currentUser?.let { AuthUserMapper.buildUserInfo(it, firstName, lastName, imageUrl) }
    }


    override fun handleDeepLink(arguments: Arguments): Boolean {
        // Clearing first drops any callback or activity left over from an earlier request.
        clearState()
        pendingRequest = arguments


        // A missing phone, activity or callback returns false with no error reported, since the
        // callback may not be set yet; a value of another type throws ClassCastException from the
        // cast.
        val number = arguments.get("phone") as String? ?: return false

        activity = arguments.get("activity") as Activity? ?: return false
        callback = arguments.get("callback") as AuthCallback? ?: return false


        // An empty number is reported as INVALID_ERROR and the state is cleared.
        if (number.isEmpty()) {
            callback?.onError(this, AuthFailedType.INVALID_ERROR)
            clearState()
            return false
        }

        // Fails with NO_BROWSER when no app can open a web link
        val hasBrowser = try {
            val packageManager = LocketApplication.appContext.packageManager
            val uri = Uri.parse("https://www.google.com")
            // resolveActivity returns null when no installed activity handles a VIEW intent for an
            // https link; any exception while checking also counts as no browser.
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


        val auth = FirebaseAuth.getInstance()
        // Converting 70 seconds to seconds gives 70, which passes the 0-120 check below.
        val timeout: Long = TimeUnit.SECONDS.convert(70L, TimeUnit.SECONDS)
        val currentActivity = activity!!
        val callbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                // Sign in with the credential
                AndroidUtils.logWithLevel(this@PhoneAuthManager, "onVerificationCompleted:$credential", 4)
                // The field is read when the callback fires, so after clearState automatic sign-in
                // is skipped.
                val a = activity;
                if (a != null && !isLoggedIn()) {
                    FirebaseAuth.getInstance().signInWithCredential(credential)
                        .addOnCompleteListener(a, SignInCompleteListener(this@PhoneAuthManager, 1))
                }
            }

            override fun onVerificationFailed(e: FirebaseException) {
                AndroidUtils.logTrace(this@PhoneAuthManager, "onVerificationFailed")
                // Network and rate-limit failures map to their own types; every other Firebase
                // failure becomes INVALID_ERROR.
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
                // The callback gets the timeout in milliseconds, 70 seconds giving 70000, while
                // Firebase is given seconds; the resend token is not passed on.
                callback?.onCodeSent(this@PhoneAuthManager, verificationId, TimeUnit.SECONDS.toMillis(70))
            }
        }
        // With the fixed value of 70 this check does not throw; it runs before any verification
        // starts.
        if (timeout < 0L || timeout > 120L) {
            throw IllegalArgumentException("We only support 0-120 seconds for sms-auto-retrieval timeout")
        }
        val options = PhoneAuthOptions.newBuilder(auth).setPhoneNumber(number).setTimeout(timeout, TimeUnit.SECONDS)
            .setActivity(currentActivity).setCallbacks(callbacks).build()
        try {
            // True means the request was started; the result arrives later through the callbacks
            // above.
            PhoneAuthProvider.verifyPhoneNumber(options)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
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
        // Stored so the completion listener and the error path below report to this caller.
        this.callback = callback
        // Only the verification id is checked for emptiness; the code goes to Firebase as given.
        if (verificationId.isEmpty()) {
            this.callback?.onError(this, AuthFailedType.INVALID_ERROR)
            return
        }

        val credential = PhoneAuthProvider.getCredential(verificationId, code)

        // When a user is already signed in, nothing happens and the callback is not called.
        if (isLoggedIn().not()) {
            FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnCompleteListener(activity, SignInCompleteListener(this@PhoneAuthManager, 1))
        }
    }

    /**
     * Also clears the stored user in AccountStore so the app sees the sign out.
     */
    override fun signOut() {
        FirebaseAuth.getInstance().signOut()
        clearState()
        AccountStore.updateUser(null)
    }

    override fun getServiceToken(): String? {
        // The service token returned is the current user's email, null without a user.
        return FirebaseAuth.getInstance().currentUser?.email
    }


    /**
     * Calls clear on the pending Arguments before dropping the reference, so the bag handed to
     * handleDeepLink is emptied too.
     */
    fun clearState() {
        callback = null
        activity = null
        pendingRequest?.clear()
        pendingRequest = null
    }

}
