/*
 * Handles taps on friend-request notification actions and builds the intents those notifications
 * carry. createRequestIntent makes an explicit broadcast to this receiver carrying type, action
 * and fromId extras. onReceive reads them back, logs the click and accepts or refuses the request
 * in a coroutine. It then cancels the notification under the same id the poster used.
 * createSplashIntent instead maps an action code to a SplashActivity intent with photo extras.
 */
package locket.live.core

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.launch
import locket.live.data.db.friends.FriendsRepository
import locket.live.ui.SplashActivity
import app.upload.FriendRequestManager
import app.core.AppCoroutineScope
import lifecycle.ActivityHolder
import app.core.UserPropertyTracker

class NotificationClickBroadcastReceiver : BroadcastReceiver() {
    companion object ClickIntents {
        const val REQUEST_CODE = 0

        @SuppressLint("WrongConstant")
        fun collapseStatusBar(context: Context?) {
            // Returns quietly when there is no context or no status bar service, and any
            // reflection failure is printed rather than thrown.
            val statusBarService = context?.getSystemService("statusbar") ?: return
            try {
                val statusbarManager = Class.forName("android.app.StatusBarManager")
                val collapseStatusBar = statusbarManager.getMethod("collapsePanels")
                collapseStatusBar.isAccessible = true
                collapseStatusBar.invoke(statusBarService)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun createSplashIntent(context: Context, remotePath: String = "", action: Int, fileType: Int = -1, commentId: String = ""): Intent {
            return when (action) {
                // Action 7 opens screen code 9 with ext_like false, and action 9 opens code 7 with
                // ext_like true. Action 8 keeps its own code and also carries commentId.
                7 -> {
                    SplashActivity.notificationIntent(context, 9).apply {
                        putExtra("ext_photo_path", remotePath)
                        putExtra("ext_like", false)
                        putExtra("extra_file_type", fileType)
                    }
                }
                9 -> {
                    SplashActivity.notificationIntent(context, 7).apply {
                        putExtra("ext_photo_path", remotePath)
                        putExtra("ext_like", true)
                        putExtra("extra_file_type", fileType)
                    }
                }
                8 -> {
                    SplashActivity.notificationIntent(context, 8).apply {
                        putExtra("ext_photo_path", remotePath)
                        putExtra("comment_id", commentId)
                        putExtra("ext_like", false)
                        putExtra("extra_file_type", fileType)
                    }
                }
                else -> SplashActivity.notificationIntent(context, action)
            }
        }

        fun createRequestIntent(context: Context?, action: Int, formID: String): Intent {
            return Intent(context, NotificationClickBroadcastReceiver::class.java).apply {
                putExtra("type", "request")
                putExtra("action", action)
                putExtra("fromId", formID)
            }
        }
    }

    /**
     * The click is logged before any work starts. The request handling runs in AppCoroutineScope,
     * so onReceive returns and the status bar collapses before that work finishes.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent != null) {
            val action = intent.getIntExtra("action", -1)
            val type = intent.getStringExtra("type") ?: "other"
            val fromId = intent.getStringExtra("fromId") ?: ""
            UserPropertyTracker.logEvent("fcm_notice_click", "type", type)

            AppCoroutineScope.launch {
                // Only action 4 accepts and action 5 refuses. Any other action throws inside the
                // coroutine, which skips the cancel below.
                when (action) {
                    4 -> FriendRequestManager.acceptFriendRequest(FriendsRepository.getInstance().getFriendByFirebaseId(fromId))
                    5 -> FriendRequestManager.refuseFriendRequest(FriendsRepository.getInstance().getFriendByFirebaseId(fromId))
                    else -> throw UnsupportedOperationException(action.toString())
                }
                val friendEntity = FriendsRepository.getInstance().getFriendByFirebaseId(fromId)
                // The notification is cancelled only while ActivityHolder holds a live activity.
                // The id used, the entity id or 1, matches the one BecomeFriendImageTarget posted
                // with.
                ActivityHolder.activityRef?.get()?.let { activity ->
                    NotificationManagerCompat.from(activity).cancel(friendEntity?.id?.toInt() ?: 1)
                }
            }
        }
        ClickIntents.collapseStatusBar(context)
    }
}
