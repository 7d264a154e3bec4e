/*
 * Event filter for the Firebase statistics library whose needSend approves every event name, null
 * included, for any context.
 */
package app.core

import android.content.Context
import com.renrafen.lib.statistical.firebase.extra.DefaultEventController

/**
 * 自定义事件过滤器
 * 用于控制哪些事件可以发送到 Firebase
 */
class AlwaysSendEventController : DefaultEventController() {

    override fun needSend(context: Context?, eventName: String?): Boolean {
        // 目前没有任何过滤逻辑，所有事件都发送
        return true
    }
}
