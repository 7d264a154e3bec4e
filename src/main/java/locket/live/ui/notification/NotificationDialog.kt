/*
 * Builds a SimpleDialog that asks for notification permission, filling its title, body and
 * cancel/confirm labels from string resources and attaching both supplied click listeners; the
 * caller shows it.
 */
package locket.live.ui.notification

import androidx.appcompat.app.AppCompatActivity
import app.support.ClickListener
import audio.recorder.ClickDispatcher
import dialog.SimpleDialog
import locket.live.R

/**
 * 通知权限引导弹窗
 */
class NotificationDialog(context: AppCompatActivity, listener: ClickDispatcher, listener2: ClickListener) {

    val dialog = SimpleDialog(context).apply {
        titleResId = R.string.notice_perm_title
        bodyResId = R.string.notice_perm_body
        cancelResId = R.string.cancel
        confirmResId = R.string.confirm
        primaryClickListener = listener
        secondaryClickListener = listener2
    }
}
