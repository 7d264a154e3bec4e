/*
 * Acts as a Gson object constructor that yields a new empty LinkedTreeMap on each call, and
 * gathers unrelated static helpers in its companion. The helpers cover array and hash utilities,
 * reuse of coroutine waiters stored on Unlock continuations, view hit-testing and scrollable-child
 * search, fixed US date patterns, permission checks, string interleaving, value accumulation and
 * stream copying. The helpers share no state except the public strings field and the two marker
 * symbols. None of them depends on another being called first.
 */
package app.util

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cancellable.ActiveState
import coroutines.CompletedState
import coroutines.Waiter
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor
import symbol.MarkerSymbol
import coroutines.Unlock
import marker.Markers
import compat.PermissionChecker
import app.permission.PermissionRegistry
import java.io.InputStream
import java.io.OutputStream
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.AbstractCollection
import java.util.Locale
import java.util.NoSuchElementException
import kotlin.coroutines.Continuation

class AppUtils : ObjectConstructor<Any> {

    companion object {
        @JvmField
        var strings: Array<String>? = null

        fun arrayOfCapacity(capacity: Int): Array<Any?> {
            // A negative capacity throws IllegalArgumentException, and zero gives an empty array.
            require(capacity >= 0) { "capacity must be non-negative." }
            return arrayOfNulls(capacity)
        }

        /**
         * Two nulls count as equal through the identity check; after that, equals is only called
         * on a non-null obj.
         */
        fun objectsEqual(obj: Any?, other: Any?) = obj === other || obj != null && obj == other

        fun checkMultiplyOverflow(condition: Boolean, value: Long) {
            // Callers pass the result of their own overflow test; the message always names a
            // multiplier of 64 and only varies the value.
            if (!condition) throw ArithmeticException("overflow: checkedMultiply($value, 64)")
        }

        fun tableSizeFor(expectedElements: Int, loadFactor: Double): Int {
            // Sizes below 2 are raised to 2. The result is the highest power of two at or below
            // this size, doubled when the size exceeds loadFactor times that power. Example: 5
            // elements at 0.75 gives highestOneBit 4 and threshold 3, so 5 > 3 yields 8. With 4
            // elements at 1.0 the threshold is 4, so the result stays 4.
            var tableSize = expectedElements.coerceAtLeast(2)
            val highestOneBit = Integer.highestOneBit(tableSize)
            return if (tableSize > (loadFactor * highestOneBit).toInt()) {
                tableSize = highestOneBit shl 1
                // Doubling 2^30 overflows to a negative value, so the size is capped at 2^30.
                if (tableSize > 0) tableSize else 1 shl 30
            } else highestOneBit
        }

        fun mixHash(hash: Int): Int {
            // Multiplication is done in Long, and the result is truncated to Int before the rotate
            // and again after the second multiply.
            val multiplied = hash * -0x3361d2afL
            val shifted = java.lang.Integer.rotateLeft(multiplied.toInt(), 15)
            return (shifted * 0x1b873593L).toInt()
        }

        fun checkNoNullElements(size: Int, array: Array<Any?>) {
            // Only the first size slots are checked, so nulls beyond size are allowed. A size
            // larger than the array throws ArrayIndexOutOfBoundsException.
            for (index in 0 until size) {
                if (array[index] == null) throw NullPointerException("at index $index")
            }
        }

        fun nullOutRange(array: Array<Any?>, start: Int, end: Int) {
            // start is inclusive and end is exclusive; when start >= end, nothing changes.
            for (i in start until end) array[i] = null
        }

        /**
         * A null key hashes as 0 before mixing, so every null key gets the same smeared value.
         */
        fun smearedHashCode(key: Any?) = mixHash(key?.hashCode() ?: 0)

        fun addAllFrom(elements: Iterable<*>, addTo: MutableCollection<Any?>) =
            if (elements is Collection<*>) addTo.addAll(elements)
            else addTo.addAll(elements)

        @JvmField
        val pendingSymbol = MarkerSymbol("PENDING")
        @JvmField
        val noneSymbol = MarkerSymbol("NONE")

        /**
         * Returns a [Waiter] for [cont]. A waiter stored in an [Unlock] continuation is claimed
         * and reused when its state can be reset, otherwise a new one is created.
         */
        fun acquireWaiter(cont: Continuation<Any>): Waiter<Any> {
            // Continuations that are not an Unlock always get a fresh waiter.
            if (cont !is Unlock) return Waiter(1, cont)
            // waiter stays null when the slot was empty, which later forces a new Waiter(2, cont).
            var waiter: Waiter<Any>? = null
            while (true) {
                // Every loop exit leaves the slot set to CLAIMED, either by a plain set on an
                // empty slot or by a compare-and-set from a stored waiter.
                val state = Unlock.claimUpdater.get(cont)
                if (state == null) {
                    Unlock.claimUpdater.set(cont, Markers.CLAIMED)
                    break
                }
                if (state is Waiter<*>) {
                    if (Unlock.claimUpdater.compareAndSet(cont, state, Markers.CLAIMED)) {
                        @Suppress("UNCHECKED_CAST")
                        waiter = state as Waiter<Any>
                        break
                    }
                    // Another thread changed the slot between the read and the compare-and-set, so
                    // the state is read again.
                    continue
                }
                // An already claimed slot or a stored throwable is polled again.
                if (state !== Markers.CLAIMED && state !is Throwable) {
                    error("Inconsistent state $state")
                }
            }
            val hasBeenUpdated = waiter?.run {
                // A completed state with a resume token cannot be reused; otherwise reset the waiter.
                val state = Waiter.stateUpdater.get(this)
                when {
                    state is CompletedState && state.resumeToken != null -> {
                        detach()
                        false
                    }

                    else -> {
                        // A reused waiter gets its decision and state fields reset so it behaves
                        // like a freshly created one.
                        Waiter.decisionUpdater.set(this, 0x1fffffff)
                        Waiter.stateUpdater.set(this, ActiveState.INSTANCE)
                        true
                    }
                }
            } == true
            return when {
                // hasBeenUpdated is only true when a waiter was claimed and reset, so the !!
                // cannot fail here.
                hasBeenUpdated -> waiter!!
                else -> Waiter(2, cont)
            }
        }

        /**
         * A stored 0 is treated like a missing key. For example, with va = 5 and a key that holds
         * 0, the result is 5, so this can never return 0 unless va is 0.
         */
        fun getBundleIntOrDefault(va: Int, byName: String, bundle: Bundle) = bundle.getInt(byName, va).takeIf { it != 0 } ?: va

        fun isPointVisible(x: Float, y: Float, view: View): Boolean {
            val rect = Rect()
            // The point must be in the same window coordinates as the global visible rect.
            // Fractions are truncated, and Rect.contains includes the left and top edges but
            // excludes the right and bottom ones.
            view.getGlobalVisibleRect(rect)
            return rect.contains(x.toInt(), y.toInt())
        }

        fun findScrollableChild(viewGroup: ViewGroup): View? {
            // The search is depth-first in child order and returns the first match. Children that
            // are not VISIBLE are skipped together with their whole subtree, and viewGroup itself
            // is never tested.
            for (i in 0 until viewGroup.childCount) {
                val child = viewGroup.getChildAt(i)
                if (child.visibility == View.VISIBLE) {
                    if (child is ScrollView ||
                            child is HorizontalScrollView ||
                            child is NestedScrollView ||
                            child is AbsListView ||
                            child is RecyclerView ||
                            child is ViewPager ||
                            child is WebView) return child
                    if (child is ViewGroup) {
                        val scrollableChild = findScrollableChild(child as ViewGroup)
                        if (scrollableChild != null) return scrollableChild
                    }
                }
            }
            return null
        }

        private const val DATE_FORMAT = "EEEE, MMMM d, yyyy"

        private const val TIME_FORMAT = "h:mm:ss a z"

        /**
         * The patterns are fixed English ones under Locale.US regardless of device locale. For
         * example, MEDIUM with SHORT gives "MMM d, yyyy h:mm a". FULL and LONG times share one
         * pattern, and any other style value throws IllegalArgumentException.
         */
        fun createDateFormat( dateStyle: Int,  timeStyle: Int ): SimpleDateFormat{
            val dateFormatPattern = when (dateStyle) {
                DateFormat.FULL -> DATE_FORMAT
                DateFormat.LONG -> "MMMM d, yyyy"
                DateFormat.MEDIUM -> "MMM d, yyyy"
                DateFormat.SHORT -> "M/d/yy"
                else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
            }
            val timeFormatPattern = when (timeStyle) {
                DateFormat.FULL -> TIME_FORMAT
                DateFormat.LONG -> TIME_FORMAT
                DateFormat.MEDIUM -> "h:mm:ss a"
                DateFormat.SHORT -> "h:mm a"
                else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
            }
            val pattern = "$dateFormatPattern $timeFormatPattern"
            return SimpleDateFormat(pattern, Locale.US)
        }

        inline fun <reified T: Any> Iterable<T>.getLastElement(): T {
            // Lists are read by index in constant time, while other iterables are walked to the
            // end. On an empty non-list iterable, the first next() throws NoSuchElementException.
            return when (this) {
                is List<*> -> {
                    if (isEmpty()) {
                        throw NoSuchElementException()
                    }
                    this[lastIndex] as T
                }
                else -> {
                    val iterator = iterator() as Iterator<T>
                    var last = iterator.next()
                    while (iterator.hasNext()) {
                        last = iterator.next()
                    }
                    last
                }
            }
        }

        fun hasPermissions(context: Context, vararg permissions: String): Boolean {
            // Passing no permissions returns false without consulting the checker. Otherwise the
            // policy is looked up with flag 0 and the result is true only when no request is
            // needed.
            return permissions.isNotEmpty() &&
                    !PermissionChecker.needsRequest(
                        context,
                        PermissionRegistry.checker.findPolicy(context, 0, permissions), permissions, 0)
        }

        fun logWarning(message: String) {
            // The warning is written only when the InstallReferrerClient tag is loggable at WARN
            // level.
            if (Log.isLoggable("InstallReferrerClient", Log.WARN)) {
                Log.w("InstallReferrerClient", message)
            }
        }

        fun getOnlyElement(collection: AbstractCollection<*>): Any? {
            val iterator = collection.iterator()
            // An empty collection makes this next() throw NoSuchElementException before any
            // message is built.
            val first = iterator.next()
            if (!iterator.hasNext()) {
                return first
            }
            val sb = StringBuilder()
            sb.append("expected one element but was: <")
            sb.append(first)
            // The message shows at most five elements, then ", ...". For example, seven elements a
            // to g give "expected one element but was: <a, b, c, d, e, ...>".
            for (i in 0..3) {
                if (!iterator.hasNext()) {
                    break
                }
                sb.append(", ")
                sb.append(iterator.next())
            }
            if (iterator.hasNext()) {
                sb.append(", ")
                sb.append("...")
            }
            sb.append('>')
            throw IllegalArgumentException(sb.toString())
        }

        fun interleave(longInput: String, shortInput: String): String {
            val minLength = 0
            val maxLength = 1
            val lengthDiff = longInput.length - shortInput.length
            // longInput must be as long as shortInput or exactly one character longer; any other
            // difference throws IllegalArgumentException.
            if (lengthDiff !in minLength..maxLength) throw IllegalArgumentException("Invalid input received")
            val result = StringBuilder(longInput.length + shortInput.length)
            // Characters alternate, starting from longInput. For example, "ace" and "bd" give
            // "abcde".
            for (i in longInput.indices) {
                result.append(longInput.get(i))
                if (shortInput.length > i) result.append(shortInput.get(i))
            }
            return result.toString()
        }

        fun accumulate(accumulator: Any?, newValue: Any?): Any? {
            // null plus x gives x, a non-list value a plus b gives a new list [a, b], and a list
            // gets b appended in place and is returned. A first value that is itself an ArrayList
            // is returned as is, so later values are appended to that same list.
            val list = when {
                accumulator == null -> newValue
                accumulator is ArrayList<*> -> {
                    (accumulator as ArrayList<Any?>).add(newValue)
                    accumulator
                }
                else -> {
                    ArrayList<Any?>(4).apply {
                        add(accumulator)
                        add(newValue)
                    }
                }
            }
            return list
        }

        fun copyStream(inputStream: InputStream, outputStream: OutputStream) {
            val bufferSize = 8192
            val buffer = ByteArray(bufferSize)
            // Copying stops at the first negative read, which marks end of stream; neither stream
            // is flushed or closed here, so the caller keeps ownership of both.
            var byteBytesRead: Int = inputStream.read(buffer)
            while (byteBytesRead >= 0) {
                outputStream.write(buffer, 0, byteBytesRead)
                byteBytesRead = inputStream.read(buffer)
            }
        }
    }

    /**
     * Each call returns a separate empty map, so no instances are shared between constructed
     * objects.
     */
    override fun construct(): Any = LinkedTreeMap<Any, Any>()
}
