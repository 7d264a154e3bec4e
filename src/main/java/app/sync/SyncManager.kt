package app.sync

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import d8.j
import locket.live.LocketApplication
import locket.live.core.config.NetworkTypeLiveData
import s5.e

@SuppressLint("StaticFieldLeak")
val networkTypeLiveData: NetworkTypeLiveData = NetworkTypeLiveData(LocketApplication.appContext)

val mainHandler = Handler(Looper.getMainLooper())

val providers: List<String> = listOf("A", "B", "C")

var retryCount = 0
var syncing = false
var lastSyncTime: Long = 0L
var onResult: ((Boolean) -> Unit)? = null

fun startSync() {
    // Set first so SyncIntervalCheck skips while a sync runs; each call also counts toward the
    // retry limit.
    syncing = true
    retryCount++
    e.d().b(j::class.java).b("firebase").a().addOnCompleteListener(SyncCompleteListener())
}
