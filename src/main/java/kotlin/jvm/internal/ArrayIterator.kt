/*
 * Walks an array from the first element. Reading past the end throws NoSuchElementException and
 * restores index, so hasNext stays false.
 */
package kotlin.jvm.internal

import java.util.NoSuchElementException

internal class ArrayIterator<T>(
    private val array: Array<T>,
) : Iterator<T> {
    private var index = 0

    override fun hasNext(): Boolean = index < array.size

    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index = index - 1
            throw NoSuchElementException(e.message)
        }
    }
}
