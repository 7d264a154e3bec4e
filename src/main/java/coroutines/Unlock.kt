package coroutines

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation

/** A continuation whose claim slot keeps a reusable Waiter between suspensions. */
abstract class Unlock : Continuation<Any> {
    @Volatile
    @JvmField
    var claim: Any? = null

    companion object {
        @JvmField
        val claimUpdater: AtomicReferenceFieldUpdater<Unlock, Any> =
            AtomicReferenceFieldUpdater.newUpdater(Unlock::class.java, Any::class.java, "claim")
    }
}
