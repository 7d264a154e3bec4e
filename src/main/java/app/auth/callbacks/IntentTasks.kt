package app.auth.callbacks

import android.content.Intent

/**
 * Marks the work started for an intent as done (SignInCompleteListener kind 0). The app starts no
 * wakeful work for such intents, so there is nothing held to release.
 */
object IntentTasks {
    fun complete(intent: Intent) {}
}
