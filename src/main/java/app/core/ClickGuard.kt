package app.core

import android.os.SystemClock
import android.view.View

object ClickGuard {
    private const val INTERVAL_MS = 500L
    private var lastView: View? = null
    private var lastTime = 0L

    /**
     * True when the same view was passed less than 500 ms ago, so a double tap counts once.
     */
    fun isDebounced(view: View): Boolean {
        val now = SystemClock.elapsedRealtime()
        val debounced = view === lastView && now - lastTime < INTERVAL_MS
        lastView = view
        lastTime = now
        return debounced
    }
}
