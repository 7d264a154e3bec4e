/*
 * Returns the SecureStorage instance for the app context, taking a lock on the class.
 */
package app.core2

import s5.AppContexts
import w6.SecureStorage

object InstanceHolder {

    fun getSharedInstance(): SecureStorage {
        return synchronized(SecureStorage::class.java) {
            SecureStorage.getInstance(AppContexts.getInstance())
        }
    }
}
