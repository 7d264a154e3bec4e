/*
 * Holds sync state shared by SyncCompleteListener and SyncIntervalCheck: retry count, in-progress
 * flag, last success time and a result callback. startSync marks a sync as running, counts the
 * attempt and triggers a Remote Config fetch-and-activate. The completion listener then resets the
 * flag and records the result.
 */
package app.sync

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import locket.live.LocketApplication
import locket.live.core.config.NetworkTypeLiveData
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object SyncManager {
@SuppressLint("StaticFieldLeak")
val networkTypeLiveData: NetworkTypeLiveData = NetworkTypeLiveData(LocketApplication.appContext)

val mainHandler = Handler(Looper.getMainLooper())

val providers: List<String> = listOf("A", "B", "C")

var retryCount = 0
var syncing = false
var lastSyncTime: Long = 0L
var onResult: ((Boolean) -> Unit)? = null

fun startSync() {
    syncing = true
    // Counted here so SyncCompleteListener can cap retries at three attempts.
    retryCount++
    FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(SyncCompleteListener())
}
}
