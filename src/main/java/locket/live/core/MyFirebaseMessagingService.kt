package locket.live.core

import account.AccountStore
import com.google.firebase.messaging.FirebaseMessagingService

/**
 * Firebase Cloud Messaging's entry into the app: a token issued or refreshed for this device is
 * stored and sent to the server.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        AccountStore.updateFcmToken(token)
    }
}
