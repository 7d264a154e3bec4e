package signout

import android.app.Activity
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * After the cached Google account is signed out, opens the account picker; the result comes back
 * to the activity's onActivityResult with request code 1001.
 */
class SignOutListener(
    private val kind: Int,
    private val client: GoogleSignInClient,
    private val activity: Activity,
) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        activity.startActivityForResult(client.signInIntent, 1001)
    }
}
