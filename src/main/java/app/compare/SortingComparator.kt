/*
 * Orders items for sorting, with the constructor's type choosing how. Type 0 compares
 * InstrumentData values by their own ordering, and any other type compares Files by the leading
 * characters of their names.
 */
package app.compare

import com.facebook.internal.instrument.InstrumentData
import java.io.File
import java.nio.charset.Charset
import reports.FileNames

class SortingComparator(private val type: Int) : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        return when (type) {
            // Both arguments must be InstrumentData here, or the cast throws ClassCastException.
            0 -> (o1 as InstrumentData).compareTo(o2 as InstrumentData)

            else -> {
                val a: File = o1 as File
                val b: File = o2 as File

                val charset: Charset = FileNames.charset
                val length = FileNames.prefixLength

                // Only the fixed-length name prefix takes part in the ordering
                val l2 = a.name.slice(0 until length)
                val l3 = b.name.slice(0 until length)

                // Comparison is lexicographic on the prefix alone. With a prefix length of 3,
                // "abc_2" and "abc_1" compare as 0, so their relative order comes from the sort
                // rather than the rest of the name.
                l2.compareTo(l3)
            }
        }
    }
}
