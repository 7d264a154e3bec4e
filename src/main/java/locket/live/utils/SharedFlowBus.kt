package locket.live.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

object SharedFlowBus {

    /**
     * One flow per event class, created on first request and never removed here.
     */
    val busMap: ConcurrentHashMap<Any, MutableSharedFlow<Any>> = ConcurrentHashMap()

    val stickyBusMap: ConcurrentHashMap<Any, MutableSharedFlow<Any>> = ConcurrentHashMap()


    /**
     * The wrapper removes itself after its first delivery, so the observer fires at most once.
     */
    fun observeOnce(liveData: LiveData<Any>, lifecycleOwner: LifecycleOwner, observer: Observer<Any>) {
        liveData.observe(lifecycleOwner, object : Observer<Any> {
            override fun onChanged(t: Any) {
                observer.onChanged(t)
                liveData.removeObserver(this)
            }
        })
    }

    fun asLiveData(type: Class<*>): LiveData<Any> {
        return getFlow(type).asLiveData()
    }

    fun asStickyLiveData(type: Class<*>): LiveData<Any> {
        return getStickyFlow(type).asLiveData()
    }

    fun getFlow(type: Class<*>): MutableSharedFlow<Any> {
        if (!busMap.containsKey(type))
            busMap[type] = MutableSharedFlow(0, Int.MAX_VALUE, BufferOverflow.DROP_OLDEST)
        // The entry was put just above if absent and nothing here removes it, so the lookup is
        // non-null.
        return busMap[type]!!
    }

    /**
     * Kept in a separate map from getFlow, so a class can have a plain and a sticky flow that are
     * distinct instances.
     */
    fun getStickyFlow(type: Class<*>): MutableSharedFlow<Any> {
        if (!stickyBusMap.containsKey(type)) {
            stickyBusMap[type] = MutableSharedFlow(1, Int.MAX_VALUE, BufferOverflow.DROP_OLDEST)
        }
        return stickyBusMap[type]!!
    }
}
