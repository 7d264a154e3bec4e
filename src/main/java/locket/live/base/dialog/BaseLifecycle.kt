/*
 * Forwards the pause, resume and destroy events of a Lifecycle to abstract callbacks, registering
 * itself at construction so subclasses only implement the three methods.
 */
package locket.live.base.dialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

abstract class BaseLifecycle(val lifecycle: Lifecycle) {

    val observer = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun pause() {
            onPaused()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun resume() {
            onResumed()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun destroy() {
            onDestroyed()
        }
    }

    /**
     * addObserver replays events up to the current state, so onResumed can run before subclass
     * properties are initialized.
     */
    init {
        lifecycle.addObserver(observer)
    }

    abstract fun onPaused()
    abstract fun onResumed()
    abstract fun onDestroyed()
}
