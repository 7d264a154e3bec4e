package app.semaphore

import brush.c_2
import jb.u_2

object SemaphoreConstants {

    @JvmField
    val maxSpinCycles: Int = c_2.B("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 0, 0, 12)
    @JvmField
    val permitMarker: u_2 = u_2("PERMIT")
    @JvmField
    val takenMarker: u_2 = u_2("TAKEN")
    @JvmField
    val brokenMarker: u_2 = u_2("BROKEN")
    @JvmField
    val cancelledMarker: u_2 = u_2("CANCELLED")
    @JvmField
    val segmentSize: Int = c_2.B("kotlinx.coroutines.semaphore.segmentSize", 16, 0, 0, 12)
}
