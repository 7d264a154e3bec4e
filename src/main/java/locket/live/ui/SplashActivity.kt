/*
 * Sends each launch on to the next screen, and builds the notification and widget intents that
 * come back in through this activity.
 */
package locket.live.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import account.AccountStore
import locket.live.ui.login.LoginActivity

/**
 * Launcher: signed-in users go on to MainActivity with this intent's extras and data, others to
 * LoginActivity.
 */
class SplashActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both checks must pass, so a stored login without the login-service flag still goes to
        // LoginActivity.
        val next = if (AccountStore.isLoggedIn() && AccountStore.isLoginService()) {
            Intent(this, MainActivity::class.java).apply {
                // Copying the extras lets OPEN_ACTION and the widget fields set by the factories
                // below reach MainActivity.
                intent.extras?.let { putExtras(it) }
                data = intent.data
            }
        } else {
            // An email sign-in link opened from the mail app goes on to the login screen.
            Intent(this, LoginActivity::class.java).setData(intent.data)
        }
        startActivity(next)
        // finish takes the splash off the back stack, so Back from the next screen does not return
        // here.
        finish()
    }

    companion object {
        /**
         * Notification intent; FLAG_ACTIVITY_NEW_TASK lets it start from a context that is not an
         * activity.
         */
        fun notificationIntent(context: Context, action: Int): Intent =
            Intent(context, SplashActivity::class.java).putExtra("OPEN_ACTION", action)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    object IntentFactory {
        fun widgetIntent(context: Context, widgetId: String, size: String, state: String, themeId: Int): Intent =
            Intent(context, SplashActivity::class.java).apply {
                putExtra("widget", widgetId)
                putExtra("from", "widget")
                putExtra("size", size)
                putExtra("state", state)
                putExtra("theme_id", themeId)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

        /**
         * A widget intent that also sets OPEN_ACTION 9 and carries the photo path in
         * ext_photo_path.
         */
        fun widgetPhotoIntent(context: Context, remotePath: String, widgetId: String, size: String, state: String, themeId: Int): Intent =
            widgetIntent(context, widgetId, size, state, themeId).putExtra("OPEN_ACTION", 9)
                .putExtra("ext_photo_path", remotePath)

        /**
         * Same extras as widgetPhotoIntent but with OPEN_ACTION 10; the parameters put state
         * before widgetId, so callers must pass them in this order.
         */
        fun widgetAltIntent(context: Context, remotePath: String, state: String, widgetId: String, size: String, themeId: Int): Intent =
            widgetIntent(context, widgetId, size, state, themeId).putExtra("OPEN_ACTION", 10)
                .putExtra("ext_photo_path", remotePath)
    }
}
