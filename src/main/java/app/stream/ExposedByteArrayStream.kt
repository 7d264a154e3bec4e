/*
 * Exposes ByteArrayOutputStream's internal buffer directly; bytes past size() hold no written
 * data.
 */
package app.stream

import java.io.ByteArrayOutputStream

class ExposedByteArrayStream : ByteArrayOutputStream(8193) {
    val buffer: ByteArray
        get() = this.buf
}
