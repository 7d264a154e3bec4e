/*
 * Observer that passes one value to the wrapped observer, unless its owner is already destroyed,
 * and then detaches itself.
 */
package locket.live.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class ObservePausedOnce(
    val liveData: LiveData<Any>,
    val lifecycleOwner: LifecycleOwner,
    val observer: Observer<Any>
) : Observer<Any> {

    override fun onChanged(t: Any) {
        if (lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            observer.onChanged(t)
        }
        // Removed on every call, even when the value was not passed on.
        liveData.removeObserver(this)
    }
}
