/*
 * Shared constants for semaphore segments: the marker symbols for slot states, such as the
 * cancelled marker SemaphoreSegment writes, plus the spin-cycle and segment-size values read
 * through c_2.B.
 */
package app.semaphore

import brush.c_2
import symbol.MarkerSymbol

object SemaphoreConstants {

    @JvmField
    val maxSpinCycles: Int = c_2.B("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 0, 0, 12)
    @JvmField
    val permitMarker: MarkerSymbol = MarkerSymbol("PERMIT")
    @JvmField
    val takenMarker: MarkerSymbol = MarkerSymbol("TAKEN")
    @JvmField
    val brokenMarker: MarkerSymbol = MarkerSymbol("BROKEN")
    @JvmField
    val cancelledMarker: MarkerSymbol = MarkerSymbol("CANCELLED")
    @JvmField
    val segmentSize: Int = c_2.B("kotlinx.coroutines.semaphore.segmentSize", 16, 0, 0, 12)
}
