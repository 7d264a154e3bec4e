/*
 * Unrelated helpers share this file. They log photo sends and login failures, build a
 * LocketUserInfo from a Firebase user, escape protobuf bytes and walk a lock-free segment list.
 * The instance part adds an ordered-map factory, a character-packing encoder step and a
 * stack-trace trimmer. The encoder step c reads characters from an EdifactContext, hands them to
 * the top-level encodeChunk four at a time, and then flushes the remainder with a terminator. Both
 * tracking methods end in UserPropertyTracker.logEvent.
 */
package app.core

import android.app.usage.UsageEvents
import android.os.Bundle
import account.LocketUserInfo
import com.google.android.gms.measurement.internal.zzab
import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy
import com.google.firebase.auth.FirebaseUser
import com.google.gson.internal.ObjectConstructor
import com.google.protobuf.ByteString
import locket.live.core.account.AuthFailedType
import java.io.File
import java.util.Locale
import java.util.TreeMap
import symbol.MarkerSymbol

// 将最多 4 个 6 位值打包为最多 3 个字节
fun encodeChunk(sb: StringBuilder): String {
    val len = sb.length
    if (len == 0) throw IllegalStateException("StringBuilder must not be empty")

    // Only the first four characters are read. c only passes codes 0 to 0x3F, so each value fits
    // in 6 bits.
    val b0 = sb[0].code
    val b1 = if (len >= 2) sb[1].code else 0
    val b2 = if (len >= 3) sb[2].code else 0
    val b3 = if (len >= 4) sb[3].code else 0

    // Missing values count as zero. For example, codes 1, 2, 3, 4 give 262144 + 8192 + 192 + 4 =
    // 270532 (0x420C4), whose three bytes are 4, 32 and 196.
    val value = (b0 shl 18) + (b1 shl 12) + (b2 shl 6) + b3
    val c0 = ((value shr 16) and 0xFF).toChar()
    val c1 = ((value shr 8) and 0xFF).toChar()
    val c2 = (value and 0xFF).toChar()

    return buildString {
        // One, two or three input characters yield that many output characters; four inputs yield
        // three.
        append(c0)
        if (len >= 2) append(c1)
        if (len >= 3) append(c2)
    }
}

open class AuthUserMapper : ObjectConstructor<Any>, StackTraceTrimmingStrategy {
    companion object {
        var measurementSession: zzab? = null
        val RESUME_TOKEN = MarkerSymbol("RESUME_TOKEN")
        /**
         * findOrCreateSegment compares the next reference against CLOSED by identity.
         */
        val CLOSED = MarkerSymbol("CLOSED")

        /**
         * The status is logged as TRUE or FALSE, the path is cut to uid/last file name, and the
         * duration is divided by 1000 with truncation (2500 becomes "2"). Null reason and source1
         * become empty strings. Note that reason goes under the key "type" and sourceId under
         * "addstatus".
         */
        fun trackPhotoSend(
            success: Boolean,
            uid: String,
            path: String,
            type: Int,
            duration: Long,
            reason: String?,
            source1: String?,
            sourceId: Int
        ) {
            UserPropertyTracker.logEvent(
                "photo_send", mapOf(
                    "status" to success.toString().uppercase(Locale.US),
                    "path" to "$uid/${path.substringAfterLast(File.separator)}",
                    "code" to type.toString(),
                    "time" to (duration / 1_000L).toString(),
                    "type" to reason.orEmpty(),
                    "addstatus" to sourceId.toString(),
                    "from" to source1.orEmpty()
                )
            )
        }

        fun trackPhotoSend(
            success: Boolean,
            uid: String,
            path: String,
            type: Int,
            duration: Long,
            reason: String?,
            source1: String?,
        ) {
            // This overload always logs sourceId as 2.
            trackPhotoSend(success, uid, path, type, duration, reason, source1, 2)
        }

        /**
         * Each usage event becomes its own Bundle holding only its type and timestamp, in the
         * original order.
         */
        fun toEventBundles(
            events: ArrayList<UsageEvents.Event>
        ): ArrayList<Bundle> = events.map { event ->
            Bundle().apply {
                putInt("event_type", event.eventType)
                putLong("event_timestamp", event.timeStamp)
            }
        }.toCollection(ArrayList())

        fun trackLoginFailure(type: Int, error: AuthFailedType) {
            // Types outside 0 to 7 are logged as "unknown". The error is sent as its enum ordinal,
            // so reordering AuthFailedType changes the logged values.
            val params = HashMap<String, String>(2)
            val strType = when (type) {
                0 -> "firebase"
                1 -> "third"
                2 -> "google"
                3 -> "facebook"
                4 -> "vk"
                5 -> "email"
                6 -> "twitter"
                7 -> "tiktok"
                else -> "unknown"
            }
            params["type"] = strType
            params["error"] = error.ordinal.toString()
            UserPropertyTracker.logEvent("login_failure", params)
        }

        fun buildUserInfo(
            currentUser: FirebaseUser,
            firstName: String,
            lastName: String,
            imageUrl: String,
            uid: String? = null,
            email: String? = null
        ): LocketUserInfo {
            val userId = currentUser.uid
            // A non-null uid argument is used as the phone value instead of currentUser.phoneNumber, and
            // email likewise. Absent values become empty strings.
            val userPhone = uid ?: currentUser.phoneNumber.orEmpty()
            val userEmail = email ?: currentUser.email.orEmpty()
            return LocketUserInfo(
                userId,
                userPhone,
                userEmail,
                firstName,
                lastName,
                imageUrl
            )
        }

        /**
         * The returned list is a fixed-size view backed by the array, not a copy.
         */
        fun <T : Enum<T>> enumEntries(entries: Array<T>): List<T> = entries.asList()

        /**
         * Output is C-style: printable bytes take one character, named control and quote
         * characters take two, and every other byte takes a backslash plus three octal digits.
         */
        fun escapeBytes(input: ByteString): String {
            val builder = StringBuilder(input.size())
            for (i in 0 until input.size()) {
                // 将byte转为整型
                val b = input.byteAt(i).toInt()
                when (b) {
                    // "\a", \b, \f, \n, \r, \t, \v, \'
                    '\u0007'.code -> builder.append("\\a")
                    '\b'.code -> builder.append("\\b")
                    '\u000C'.code -> builder.append("\\f")
                    '\n'.code -> builder.append("\\n")
                    '\r'.code -> builder.append("\\r")
                    '\t'.code -> builder.append("\\t")
                    '\u000B'.code -> builder.append("\\v")
                    '\\'.code -> builder.append("\\\\")
                    '\''.code -> builder.append("\\\'")
                    '"'.code -> builder.append("\\\"")
                    else -> {
                        // 可打印字符 [0x20, 0x7E] 原样输出，其余转为八进制转义
                        if (b >= 0x20 && b <= 0x7E)
                            builder.append(b.toChar())
                        else {
                            builder.append('\\')
                            // The masks keep only the low 8 bits, so a sign-extended negative byte
                            // still gives three digits. For example, 0xC8 arrives as -56 and
                            // becomes \310.
                            builder.append(('0'.code + (0x3 and (b ushr 6))).toChar())
                            builder.append(('0'.code + (0x7 and (b ushr 3))).toChar())
                            builder.append(('0'.code + (0x7 and b)).toChar())
                        }
                    }
                }
            }
            return builder.toString()
        }

        // 沿链表查找 id 不小于给定值且未被移除的段，缺失时用 createSegment 创建并挂接；链表已关闭时返回 CLOSED
        fun findOrCreateSegment(start: LinkedSegment, id: Long, createSegment: (Long, LinkedSegment) -> LinkedSegment): Any {
            // The result is either a LinkedSegment or the CLOSED marker, so callers must check for
            // CLOSED by identity.
            var current = start
            // Segments that are removed are skipped even when their id is already large enough.
            while (current.id < id || current.isRemoved) {
                val next = LinkedSegment.NEXT.get(current)
                if (next === CLOSED) {
                    return CLOSED
                }
                var nextSegment = next as LinkedSegment?
                if (nextSegment == null) {
                    // The new segment, with id current.id + 1, is built before linking and is
                    // dropped if another thread links first.
                    nextSegment = createSegment(current.id + 1L, current)
                    var linked: Boolean
                    while (true) {
                        val updater = LinkedSegment.NEXT
                        // The compareAndSet succeeds only while next is still null. If it fails
                        // and a segment is now linked, the outer loop rereads next from the same
                        // current and follows that segment instead.
                        if (updater.compareAndSet(current, null, nextSegment)) {
                            linked = true
                            break
                        }
                        if (updater.get(current) != null) {
                            linked = false
                            break
                        }
                    }
                    if (!linked) {
                        continue
                    }
                    // Once current has a successor, remove() is called on it again if it was
                    // marked removed.
                    if (current.isRemoved) {
                        current.remove()
                    }
                }
                current = nextSegment
            }
            return current
        }
    }

    // 构建一个有序的 map
    override fun construct(): Map<String, Any> = TreeMap()

    /**
     * Codes 0x20 to 0x3F are kept and 0x40 to 0x5E are shifted down by 0x40, so every value fits
     * in 6 bits ('A', 0x41, becomes 1). Any other character is reported to the reader and a
     * NullPointerException is thrown. Every four values become three codewords. After each full
     * chunk, if lookAheadTest from pos does not return 4, newEncoding is set to 0 and the loop
     * stops.
     */
    fun c(reader: EdifactContext) {
        val sb = StringBuilder()
        while (reader.hasMoreCharacters()) {
            val byte = reader.currentChar()

            if (byte in 0x20..0x3F) {
                sb.append(byte.toChar())
            } else if (byte in 0x40..0x5E) {
                sb.append((byte - 0x40).toChar())
            } else {
                reader.illegalCharacter(byte.toChar())
                throw NullPointerException()
            }

            reader.pos++

            if (sb.length >= 4) {
                reader.codewords.append(encodeChunk(sb))
                // This empties the builder, because a flush happens as soon as four values are
                // held.
                sb.delete(0, 4)

                val remaining = reader.lookAheadTest(reader.pos, 4)
                if (remaining != 4) {
                    reader.newEncoding = 0
                    break
                }
            }
        }

        // 处理剩余的不完整块
        sb.append('\u001f')   // terminator for block

        try {
            // This count includes the 0x1F terminator. Because the loop flushes at four, 0 to 3
            // values are pending, so blockCount is between 1 and 4.
            val blockCount = sb.length
            if (blockCount == 0) return

            // 只剩终止符时的特殊处理
            if (blockCount == 1) {
                // With only the terminator left, symbol info is refreshed for the current codeword
                // count, and again for one more codeword if the remaining input exceeds free
                // capacity. It returns without writing anything when everything fits and at most
                // two codewords are free. The finally block still resets newEncoding.
                reader.updateSymbolInfo(reader.codewordCount())
                var remaining1 = reader.dataCapacity - reader.codewordCount()
                val remaining2 = (reader.message.length - reader.skipAtEnd - reader.pos)

                if (remaining2 > remaining1) {
                    reader.updateSymbolInfo(reader.codewordCount() + 1)
                    remaining1 = reader.dataCapacity - reader.codewordCount()
                }

                if (remaining2 <= remaining1 && remaining1 <= 2) {
                    return
                }
            }

            if (blockCount > 4) throw IllegalStateException("Count must not exceed 4")

            // For example, two pending values plus the terminator give blockCount 3 and
            // sourceLength 2, and encodeChunk then returns three characters.
            val sourceLength = blockCount - 1
            val string = encodeChunk(sb)

            // skipAppend starts true only when input is exhausted and at most two values are
            // pending. For two or fewer, sourceLength codewords are reserved first. If at least
            // three then remain free, the chunk's length is also reserved and the chunk is
            // appended.
            var skipAppend = !(reader.hasMoreCharacters() || 2 < sourceLength)
            if (sourceLength <= 2) {
                reader.updateSymbolInfo(reader.codewordCount() + sourceLength)
                val remainingJumpBytes = reader.dataCapacity - reader.codewordCount()
                if (remainingJumpBytes >= 3) {
                    reader.updateSymbolInfo(reader.codewordCount() + string.length)
                    skipAppend = false
                }
            }

            if (skipAppend) {
                reader.resetSymbolInfo()
                // Moving pos back by sourceLength leaves those pending characters unconsumed, and
                // the symbol info reservation is undone.
                reader.pos -= sourceLength
            } else {
                reader.codewords.append(string)
            }
        } finally {
            // newEncoding becomes 0 on every exit, including early returns and exceptions.
            reader.newEncoding = 0
        }
    }

    // 折叠重复的调用帧序列
    override fun getTrimmedStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Each frame maps to the index where it was last seen.
        val filteredStackElements = mutableMapOf<StackTraceElement, Int>()
        var filteredStackIndex = 0
        var repeatCount = 1

        // The copy has the input's size, and the write index never passes the read index, so
        // writes stay in bounds.
        val filteredStack = elements.copyOf()
        var i = 0
        while (i < elements.size) {
            val currentFrame = elements[i]
            val lastIndex = filteredStackElements[currentFrame]

            if (lastIndex != null) {
                // When a frame reappears, the stretch since its last occurrence is the candidate
                // loop. It counts as repeated only if the next subLength frames match that stretch
                // exactly.
                val subLength = i - lastIndex
                val isRepeatedSequence = i + subLength <= elements.size &&
                    (0 until subLength).all {
                        elements[i + it] == elements[lastIndex + it]
                    }
                if (isRepeatedSequence) {
                    val frameCount = i - lastIndex
                    // A repeated stretch is copied while repeatCount is below 10, so at most ten
                    // occurrences survive. For example, a two-frame loop appearing 15 times keeps
                    // 20 frames and drops 5 repetitions. repeatCount carries across repeated
                    // stretches until a non-repeating frame resets it.
                    if (repeatCount < 10) {
                        System.arraycopy(elements, i, filteredStack, filteredStackIndex, frameCount)
                        filteredStackIndex += frameCount
                        repeatCount++
                    }
                    filteredStackElements[currentFrame] = i
                    i += frameCount
                    continue
                }
            }
            filteredStackElements[currentFrame] = i
            filteredStack[filteredStackIndex++] = currentFrame
            repeatCount = 1
            i++
        }

        if (filteredStackIndex < elements.size) {
            // When nothing was dropped, the original array is returned instead of a copy.
            return filteredStack.copyOfRange(0, filteredStackIndex)
        }
        return elements
    }
}
