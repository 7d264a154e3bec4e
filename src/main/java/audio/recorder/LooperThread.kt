/*
 * Background thread that starts itself on construction, runs its own Looper and takes runnables
 * through a Handler. A latch released once run has created the handler makes clearPending and
 * postRunnable block their callers until the handler exists, so work posted right after
 * construction is not lost.
 */
package audio.recorder

import android.os.Handler
import android.os.Looper
import android.os.Message
import kotlin.jvm.internal.AndroidUtils
import java.util.concurrent.CountDownLatch

class LooperThread(name: String) : Thread() {
    private val readyLatch = CountDownLatch(1)

    inner class WorkerHandler(
        looper: Looper
    ) : Handler(looper) {
        // Messages of every kind are ignored; only posted runnables do work.
        override fun handleMessage(message: Message) = when(message.what) {
            else -> Unit
        }
    }

    /**
     * Volatile so threads calling postRunnable see the handler that run assigns.
     */
    @Volatile
    var handler: WorkerHandler? = null

    init {
        this.name = name
        // Property initializers run before init, so the latch exists before the thread starts.
        start()
    }

    fun clearPending() {
        try {
            readyLatch.await()
            // A null token removes every pending callback and message.
            handler?.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            AndroidUtils.logWarning(this, "postRunnable")
        }
    }

    fun postRunnable(delayMillis: Long, runnable: Runnable) {
        try {
            readyLatch.await()

            // A zero or negative delay posts for immediate execution.
            if (delayMillis <= 0) handler?.post(runnable)
            else handler?.postDelayed(runnable, delayMillis)

        } catch (e: Exception) {
            AndroidUtils.logWarning(this, "postRunnable")
        }
    }

    override fun run() {
        Looper.prepare()
        handler = WorkerHandler(Looper.myLooper()!!)
        // Released only after the handler is assigned, so waiters never find it null.
        readyLatch.countDown()
        Looper.loop()
    }
}
