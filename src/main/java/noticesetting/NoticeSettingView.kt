/*
 * A preference row for the permanent notification, holding a switch that is backed by the
 * notice_setting flag in WidgetPrefs and is on by default. A tap anywhere on the row is passed to
 * the switch. Each switch click saves and logs the new state. Turning it on initialises the
 * notification, and turning it off opens CloseNoticeDialog on the current activity so the user can
 * switch it back on.
 */
package noticesetting

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.edit
import com.google.android.material.switchmaterial.SwitchMaterial
import app.core.UserPropertyTracker
import lifecycle.ActivityHolder
import locket.live.R
import locket.live.ui.notification.NotificationHelper
import app.widget.util.WidgetPrefs
import app.core.setClickListener

class NoticeSettingView @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context) {

    private val settingNoticeMain: TextView by lazy {
        findViewById(R.id.setting_notice_main)
    }

    private val settingNoticeDetail: TextView by lazy {
        findViewById(R.id.setting_notice_detail)
    }

    private val switchBtn: SwitchMaterial by lazy {
        findViewById(R.id.switch_btn)
    }

    private val noticeItem: ViewGroup by lazy {
        findViewById(R.id.notice_item)
    }

    init {
        View.inflate(context, R.layout.widget_view_notice_preview, this)
        switchBtn.isChecked = WidgetPrefs.prefs.getBoolean("notice_setting", true)
        noticeItem.setClickListener {
            switchBtn.performClick()
        }
        // CompoundButton toggles itself before this listener runs, so isChecked already holds the
        // new state.
        switchBtn.setOnClickListener {
            WidgetPrefs.prefs.edit {
                putBoolean("notice_setting", switchBtn.isChecked)
            }
            if(switchBtn.isChecked) {
                UserPropertyTracker.logEvent("permanent_notification_switch", mapOf("type" to "open"))
                NotificationHelper.initNotification(context)
            }else {
                UserPropertyTracker.logEvent("permanent_notification_switch", mapOf("type" to "close"))
                val button = it as CompoundButton
                // With no live activity the dialog is skipped, but the off state has already been
                // saved and logged.
                val sampleActivity = ActivityHolder.activityRef?.get() ?: return@setOnClickListener
                CloseNoticeDialog(sampleActivity, button).show()
            }
        }
    }
}
