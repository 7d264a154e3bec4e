/*
 * Fetches and stores the FCM token, discarding the returned value.
 */
package account

class InitAccountLambda {

    suspend fun run() {
        AccountStore.fetchFcmToken()
    }
}
