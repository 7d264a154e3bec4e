/*
 * Reads the stored user id from default shared preferences at most once per process, using
 * double-checked locking on a volatile flag and the write lock.
 */
package app.analytics

import android.preference.PreferenceManager
import java.util.concurrent.locks.ReentrantReadWriteLock
import sdk.SdkContext

object AnalyticsUserIdStore {
    val TAG: String = AnalyticsUserIdStore::class.java.simpleName
    val lock = ReentrantReadWriteLock()
    var userId: String? = null

    @Volatile
    var loaded = false


    fun loadUserId() {
        if (loaded) return

        lock.writeLock().lock()
        try {
            // Checked again because another thread may have finished loading while this one
            // waited.
            if (loaded) return

            userId = PreferenceManager.getDefaultSharedPreferences(SdkContext.getApplicationContext())
                .getString("com.facebook.appevents.AnalyticsUserIDStore.userID", null)
            loaded = true
        } finally {
            lock.writeLock().unlock()
        }
    }
}
