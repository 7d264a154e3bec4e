/*
 * Runs Google sign-in and hands the result to Firebase Auth. onCreate builds a client that asks
 * for an ID token for the web client id and the email, signs that client out, and continues in a
 * SignOutListener. onActivityResult turns the returned account's ID token into a Firebase
 * credential and signs in with it. Failures are reported to the shared authListener, which
 * onDestroy clears.
 */
package locket.live.core.account.third.google

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.GoogleAuthProvider

import app.auth2.AuthListener

import com.google.firebase.auth.FirebaseAuth

import kotlin.jvm.internal.AndroidUtils

import locket.live.R
import locket.live.core.account.AuthFailedType

import app.auth.callbacks.GoogleSignInListener

import signout.SignOutListener

class GoogleAuthActivity : Activity() {

    companion object {
        /**
         * Set by the caller before this activity starts; as a companion field it is shared by
         * every instance, and this file only reports failures on it.
         */
        var authListener: AuthListener? = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results tagged 1001 are handled; any other request code is ignored.
        if (requestCode == 1001) {
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when the intent carries a failed sign-in, which
                // sends control to the catch block below.
                val account = task.getResult(ApiException::class.java)!!
                AndroidUtils.logWithLevel(this, "firebaseAuthWithGoogle:" + account.id, 4)
                val idToken = account.idToken!!
                // The null second argument means only the ID token, with no access token, backs
                // the credential.
                val credential = GoogleAuthProvider.getCredential(idToken, null)
                FirebaseAuth.getInstance().signInWithCredential(credential)
                    .addOnCompleteListener(this, GoogleSignInListener(this, 1))
            } catch (e: ApiException) {
                // A user cancel and every other API error map to different failure types, both
                // under code 2; the activity finishes only on this failure path.
                if (e.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                    authListener?.onAuthFailed(2, AuthFailedType.CANCEL)
                } else {
                    authListener?.onAuthFailed(
                        2,
                        AuthFailedType.API_EXCEPTION
                    )
                }
                AndroidUtils.logTrace(this, "Google sign in failed")
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build()
        val googleSignInClient = GoogleSignIn.getClient(this@GoogleAuthActivity, gso)
        // Signing out clears the client's cached account; the flow goes on in SignOutListener once
        // that task completes.
        googleSignInClient.signOut()
            .addOnCompleteListener(this@GoogleAuthActivity, SignOutListener(0, googleSignInClient, this))
    }

    override fun onDestroy() {
        // Clears the shared listener so it is not held past this activity's life.
        authListener = null
        super.onDestroy()
    }
}
