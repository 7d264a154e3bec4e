/*
 * Signs the user in with Twitter through Firebase Auth's provider flow and reports the outcome to
 * the static authCallback. onCreate reuses a pending sign-in or starts a new one, then attaches a
 * TwitterSignInListener built with this activity. handleAuthResult turns a finished task into
 * exactly one callback and finishes the activity on every path. authCallback has to be set before
 * the activity starts, because onDestroy clears it.
 */
package locket.live.core.account.third.twitter

import android.app.Activity
import android.os.Bundle

import app.account.TwitterSignInListener

import app.core.AuthUserMapper

import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.OAuthProvider

import kotlin.jvm.internal.AndroidUtils

import locket.live.core.account.AuthFailedType

import app.auth2.AuthListener

class TwitterAuthActivity : Activity() {

    /**
     * Three outcomes: a successful task with a user reports user info, a successful task without a
     * user reports USER_NULL_ERROR, and a failed task reports TWITTER_LOGIN_FAIL. A missing
     * display name or photo becomes an empty string.
     */
    fun handleAuthResult(task: Task<AuthResult>) {
        if (task.isSuccessful) {
            val firebaseUser = task.result.user
            if (firebaseUser != null) {
                // 6 is the auth type for Twitter
                authCallback?.onAuthResponse(
                    AuthUserMapper.buildUserInfo(
                        firebaseUser,
                        firebaseUser.displayName ?: "", "",
                        firebaseUser.photoUrl?.toString() ?: ""
                    ),
                    6
                )
                finish()
            } else {
                authCallback?.onAuthFailed(
                    6,
                    AuthFailedType.USER_NULL_ERROR
                )
                finish()
            }
        } else {
            authCallback?.onAuthFailed(
                6,
                AuthFailedType.TWITTER_LOGIN_FAIL
            )
            task.exception
            AndroidUtils.logWarning(this, "onCreate: ")
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val auth = FirebaseAuth.getInstance()
        // A sign-in already running (the activity was recreated) is reused instead of starting a
        // second one.
        (auth.pendingAuthResult ?: auth.startActivityForSignInWithProvider(this, OAuthProvider.newBuilder("twitter.com").build()))
            .addOnCompleteListener(TwitterSignInListener(this))
    }

    override fun onDestroy() {
        // Because every call uses ?., a later instance that starts without a newly set callback
        // drops its results silently.
        authCallback = null
        super.onDestroy()
    }

    companion object {
        @JvmField
        var authCallback: AuthListener? = null
    }
}
