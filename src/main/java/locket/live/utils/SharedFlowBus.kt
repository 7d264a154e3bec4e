/*
 * Event bus keyed by class: each class gets one plain and one sticky MutableSharedFlow, which
 * callers emit to directly or watch through LiveData.
 */
package locket.live.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

object SharedFlowBus {

    val busMap: ConcurrentHashMap<Any, MutableSharedFlow<Any>> = ConcurrentHashMap()

    val stickyBusMap: ConcurrentHashMap<Any, MutableSharedFlow<Any>> = ConcurrentHashMap()


    /**
     * Wraps the observer so that it sees only the first value delivered, after which it removes
     * itself.
     */
    fun <T> observeOnce(liveData: LiveData<T>, lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
        liveData.observe(lifecycleOwner, object : Observer<T> {
            override fun onChanged(t: T) {
                observer.onChanged(t)
                liveData.removeObserver(this)
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> asLiveData(type: Class<T>): LiveData<T> {
        return getFlow(type).asLiveData() as LiveData<T>
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> asStickyLiveData(type: Class<T>): LiveData<T> {
        return getStickyFlow(type).asLiveData() as LiveData<T>
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getFlow(type: Class<T>): MutableSharedFlow<T> {
        // Calling putIfAbsent and then get keeps a single flow per class even when threads race.
        // The plain flow replays nothing, so only collectors that are already active see an emit,
        // and with DROP_OLDEST emitting never suspends.
        busMap.putIfAbsent(type, MutableSharedFlow(0, Int.MAX_VALUE, BufferOverflow.DROP_OLDEST))
        return busMap[type]!! as MutableSharedFlow<T>
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getStickyFlow(type: Class<T>): MutableSharedFlow<T> {
        // A replay of 1 hands the latest value to each new collector.
        stickyBusMap.putIfAbsent(type, MutableSharedFlow(1, Int.MAX_VALUE, BufferOverflow.DROP_OLDEST))
        return stickyBusMap[type]!! as MutableSharedFlow<T>
    }
}
