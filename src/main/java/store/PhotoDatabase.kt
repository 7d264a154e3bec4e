/*
 * Records dropped log event counts by reason and source; CursorFunction maps one value to another.
 */
package store

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped

interface PhotoDatabase {
    fun recordDroppedEvents(count: Int, reason: LogEventDropped.Reason, logSource: String)

    fun interface CursorFunction<T, U> {
        fun apply(input: T): U
    }
}
