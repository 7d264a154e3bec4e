/*
 * One comparator serves two sorts chosen by a: 0 orders deferrable surfaces through
 * SurfaceSorter.a with b as the sorter, and any other value orders byte arrays through Cbor.a with
 * b as an object reference holding a byte array.
 */
package androidx.camera.core.internal.compat.workaround

import androidx.camera.core.impl.DeferrableSurface
import androidx.credentials.webauthn.Cbor

import java.util.Comparator

import kotlin.jvm.internal.Ref.ObjectRef

// [a] selects which comparison runs; [b] is the captured target.
public class DispatchComparator(
    @JvmField public val b: Any?,
    @JvmField public val a: Int
) : Comparator<Any?> {

    override fun compare(first: Any?, second: Any?): Int {
        val fragment = b
        return when (a) {
            0 -> SurfaceSorter.a(fragment as SurfaceSorter, first as DeferrableSurface, second as DeferrableSurface)
            else -> Cbor.a(fragment as ObjectRef<ByteArray>, first as ByteArray, second as ByteArray)
        }
    }
}
