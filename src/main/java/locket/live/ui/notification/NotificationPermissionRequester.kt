/*
 * Runs the notification permission flow behind a dialog-handle interface, reporting progress
 * through the registered show and dismiss listeners. show() takes one of three paths. If no
 * request is needed, it fires show and then dismiss at once. If no rationale is due, it launches
 * the system permission prompt. Otherwise it shows a NotificationDialog whose listeners are built
 * with this requester. Both result launchers fire the dismiss listener when their result returns.
 */
package locket.live.ui.notification

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import app.support.ClickListener
import audio.recorder.ClickDispatcher
import dialog2.DialogHandle

/**
 * 通知权限请求管理器
 */
class  NotificationPermissionRequester(val activity: AppCompatActivity) : DialogHandle {

    private var dialog: NotificationDialog? = null

    /**
     * Launchers are registered in the property initializers, so this object must be built before
     * the activity reaches STARTED, or registerForActivityResult throws.
     */
    val permissionLauncher: ActivityResultLauncher<String> = activity.registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {onDismissListener?.onDismiss(null)}

    val settingsLauncher: ActivityResultLauncher<Intent> = activity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {onDismissListener?.onDismiss(null)}

    override fun release() {
    }

    override fun dismiss() {
    }

    override fun show() {
        // Keeps a second dialog from stacking on top of one that is still visible.
        if (dialog?.dialog?.isShowing == true) return
        val activity = activity
        // Below API 33, POST_NOTIFICATIONS is not a runtime permission, so the flow ends
        // immediately.
        val isDefaultState = Build.VERSION.SDK_INT < 33 || NotificationManagerCompat.from(activity).areNotificationsEnabled()
        if (isDefaultState) {
            onShowListener?.onShow(null)
            onDismissListener?.onDismiss(null)
            return
        }
        // No rationale is due on the first ask or after a permanent denial, so the system prompt
        // is launched directly.
        if (!activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            onShowListener?.onShow(null)
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            return
        }
        onShowListener?.onShow(null)
        dialog = NotificationDialog(
            activity,
            ClickDispatcher(this, 5),
            ClickListener(this, 11)
        )
        dialog!!.dialog.show()
    }

    internal var onDismissListener: DialogInterface.OnDismissListener? = null

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        onDismissListener = listener
    }

    private var onShowListener: DialogInterface.OnShowListener? = null

    override fun setOnShowListener(listener: DialogInterface.OnShowListener?) {
        onShowListener = listener
    }
}
