package locket.live.core.account.third.twitter

import android.app.Activity
import android.content.IntentFilter
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.account.TwitterAuthCompleteListener
import app.account.TwitterSignInListener

import app.core.AuthUserMapper

import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzach
import com.google.android.gms.internal.firebase_auth_api.zzact
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth

import authrequest.AuthRequest

import auth.recaptcha.AuthIntentReceiver
import auth.recaptcha.AuthTokenCache

import kotlin.jvm.internal.l_2

import locket.live.core.account.AuthFailedType

import authentry.AuthManager

import app.auth2.AuthListener

class TwitterAuthActivity : Activity() {

    /**
     * Reports exactly one outcome to authCallback and always finishes. A successful task without a
     * user counts as USER_NULL_ERROR, and a failed task counts as TWITTER_LOGIN_FAIL.
     */
    fun handleAuthResult(task: Task<AuthResult>) {
        if (task.isSuccessful) {
            val firebaseUser = task.result.G()
            if (firebaseUser != null) {
                // 6 is the auth type for Twitter
                authCallback?.onAuthResponse(
                    AuthUserMapper.toAuthUser(
                        firebaseUser,
                        firebaseUser.b.c ?: "", "",
                        firebaseUser.P().toString()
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
            l_2.k(this, "onCreate: ")
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val randText = "twitter.com"

        // Initialize Firebase Auth
        val mAuth = FirebaseAuth.getInstance()
        Preconditions.e(randText)
        Preconditions.i(mAuth)
        val bundle = Bundle()
        val customParams = Bundle()
        val firebaseApp = mAuth.a
        // Reading options from a deleted FirebaseApp throws here, before any request is built.
        firebaseApp.checkNotDeleted()
        bundle.putString("com.google.firebase.auth.KEY_API_KEY", firebaseApp.options.apiKey)
        bundle.putString("com.google.firebase.auth.KEY_PROVIDER_ID", randText)
        bundle.putBundle("com.google.firebase.auth.KEY_PROVIDER_CUSTOM_PARAMS", customParams)
        bundle.putString(
            "com.google.firebase.auth.internal.CLIENT_VERSION",
            zzact.zza().zzb()
        )
        val tenantId = synchronized(mAuth.i) {
            mAuth.j
        }
        bundle.putString("com.google.firebase.auth.KEY_TENANT_ID", tenantId)
        firebaseApp.checkNotDeleted()
        bundle.putString(
            "com.google.firebase.auth.KEY_FIREBASE_APP_NAME",
            firebaseApp.appName
        )
        // The custom auth domain key is present but null.
        bundle.putString("com.google.firebase.auth.KEY_CUSTOM_AUTH_DOMAIN", null)
        val mCache = AuthManager.get().p.resultCache
        // a cached pending result is only reused within one hour
        val pendingResultTask: Task<AuthResult>? =
            if (System.currentTimeMillis() - mCache.savedAt < 3600000L) mCache.pendingTask else null
        // Reusing the cached task adds a listener instead of starting a second sign-in. A task
        // saved 1,800,000 ms ago (30 min) is reused; one saved 3,660,000 ms ago (61 min) is not.
        if (pendingResultTask != null) {
            pendingResultTask.addOnCompleteListener(
                TwitterAuthCompleteListener(this)
            )
        } else {
            val auth = AuthManager.get()
            val request = AuthRequest(bundle)
            val source = TaskCompletionSource<AuthResult>()
            val receiverState = auth.p.receiverState
            // The receiver is registered at most once per receiverState. While one is registered,
            // a new attempt fails with status 17057 instead of running a second flow.
            val registered = if (!receiverState.registered) {
                val receiver = AuthIntentReceiver(receiverState, this, source, auth)
                receiverState.receiver = receiver
                LocalBroadcastManager.getInstance(this)
                    .registerReceiver(
                        receiver,
                        IntentFilter("com.google.firebase.auth.ACTION_RECEIVE_FIREBASE_AUTH_INTENT")
                    )
                receiverState.registered = true
                true
            } else {
                false
            }
            val task: Task<AuthResult> = if (!registered) {
                Tasks.forException(zzach.zza(Status(17057, null, null, null)))
            } else {
                // source was handed to the receiver above, so the returned task completes only
                // through that receiver.
                AuthTokenCache.persist(applicationContext, auth)
                request.start(this)
                source.task
            }
            task.addOnCompleteListener(TwitterSignInListener(this))
        }
    }

    /**
     * authCallback is static, so it is cleared here; any result that arrives later reports
     * nothing.
     */
    override fun onDestroy() {
        authCallback = null
        super.onDestroy()
    }

    /**
     * Shared by every instance. All uses go through ?. and do nothing when it is null.
     */
    companion object {
        @JvmField
        var authCallback: AuthListener? = null
    }
}
