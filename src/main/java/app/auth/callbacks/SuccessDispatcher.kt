/*
 * Dispatches a success result by kind. Kind 0 forwards a non-null cloud message to
 * CloudMessageHandler and then calls e() on the messaging target, and does nothing for a null
 * message. Any other kind invokes the target as a one-argument function with the result and
 * discards its return value.
 */
package app.auth.callbacks

import com.google.android.gms.cloudmessaging.CloudMessage
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.messaging.FirebaseMessaging

// kind selects which success action this listener performs
class SuccessDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : OnSuccessListener<Any?> {
    override fun onSuccess(msg: Any?) {
        when (kind) {
            0 -> {
                val messaging = target as FirebaseMessaging
                val message = msg as CloudMessage?
                if (message != null) {
                    CloudMessageHandler.handle(message.a)
                    messaging.e()
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val function = target as (Any?) -> Any?
                function(msg)
            }
        }
    }
}
