/*
 * Collects unrelated static helpers: reporting failures of an undelivered-element callback,
 * null-aware comparison, per-user function flags in shared preferences, HTTP method checks,
 * placeholder formatting, whole-file read and write, and a guarded ViewGroup visibility setter.
 * The instance side supplies a millisecond-based microsecond clock, a log-level gate for warnings
 * and a TreeSet factory. getFunctionFlags and setFunctionFlags share a key built from the current
 * uid, so values saved for one account are not read under another.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")

package kotlin.jvm.internal

import account.AccountStore
import app.core.ShareHelper
import android.util.Log
import android.view.ViewGroup
import com.google.gson.internal.ObjectConstructor
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.internal.UndeliveredElementException
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.TreeSet
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.CoroutineContext
import contacts.InvitePhotoStore

/**
 * A single class serving as an ObjectConstructor and a microsecond clock. The three shared
 * instances behave identically.
 */
open class InternalUtils : ObjectConstructor<Any> {
    companion object {
        @JvmField
        val instance: InternalUtils = InternalUtils()

        @JvmField
        val sharedInstance: InternalUtils = InternalUtils()

        @JvmField
        val defaultInstance: InternalUtils = InternalUtils()

        @OptIn(InternalCoroutinesApi::class)
        @JvmStatic
        fun callUndeliveredElement(onUndeliveredElement: (Any?) -> Unit, any: Any?, context: CoroutineContext) {
            // A null starting exception means any handler failure comes back as a new
            // UndeliveredElementException. That exception goes to the context's exception handling
            // instead of being thrown.
            val catchingException: UndeliveredElementException? = callUndeliveredElementCatchingException(onUndeliveredElement, any, null)
            if (catchingException != null) {
                handleCoroutineException(context, catchingException)
            }
        }

        @JvmStatic
        fun callUndeliveredElementCatchingException(
            onUndeliveredElement: (Any?) -> Unit,
            any: Any?,
            undeliveredElementException: UndeliveredElementException?
        ): UndeliveredElementException? {
            return try {
                onUndeliveredElement.invoke(any)
                undeliveredElementException
            } catch (e: Throwable) {
                // Example: a first failure e1 with no existing exception gives a new one caused by
                // e1. A later failure e2 passed that exception is added to it as suppressed, and
                // the same object is returned.
                if (undeliveredElementException == null || undeliveredElementException.cause === e) {
                    UndeliveredElementException("Exception in undelivered element handler for $any", e)
                } else {
                    undeliveredElementException.addSuppressed(e)
                    undeliveredElementException
                }
            }
        }

        @JvmName(name = "compareNullable")
        @JvmStatic
        fun <T : Comparable<T>> compareNullable(t: T?, t2: T?): Int {
            // The identity check comes first, so the same object or two nulls compare equal. After
            // that, null sorts before any value; for example, (null, "a") gives -1.
            if (t === t2) {
                return 0
            }
            if (t == null) {
                return -1
            }
            if (t2 == null) {
                return 1
            }
            return t.compareTo(t2)
        }

        @JvmStatic
        fun getFunctionFlags(): Int {
            // Returns 0 when no flags are stored for the current uid.
            return InvitePhotoStore.prefs.getInt(
                AccountStore.getCurrentUid() + "_function_flags",
                0
            )
        }

        @JvmStatic
        fun isWriteMethod(str: String): Boolean {
            // Matching is exact and case-sensitive, so "post" gives false.
            return (("POST" == str) || ("PATCH" == str)) || ("PUT" == str) || ("DELETE" == str) || ("MOVE" == str)
        }

        @JvmStatic
        fun lenientFormat(str: String, vararg objArr: Any?): String {
            val length = objArr.size
            // The formatted arguments replace the originals in the same array.
            @Suppress("UNCHECKED_CAST")
            val strArr = objArr as Array<Any?>
            for (i in 0 until length) {
                strArr[i] = if (objArr[i] == null) {
                    "null"
                } else {
                    // A throwing toString is replaced by "<class@identityHash threw
                    // ExceptionClass>" and logged as a warning, so one bad argument does not stop
                    // the formatting.
                    try {
                        objArr[i].toString()
                    } catch (e: Exception) {
                        val obj2 = objArr[i]!!
                        val name = obj2.javaClass.name
                        val hexString = Integer.toHexString(System.identityHashCode(obj2))
                        val sb = StringBuilder(name.length + 1 + hexString.length)
                        sb.append(name)
                        sb.append('@')
                        sb.append(hexString)
                        val sb2 = sb.toString()
                        val logger = Logger.getLogger("com.google.common.base.Strings")
                        val level = Level.WARNING
                        val sb3 = StringBuilder()
                        sb3.append("Exception during lenientFormat for ")
                        sb3.append(sb2)
                        logger.log(level, sb3.toString(), e)
                        val name2 = e.javaClass.name
                        val sb4 = StringBuilder(name2.length + 9 + sb2.length)
                        sb4.append("<")
                        sb4.append(sb2)
                        sb4.append(" threw ")
                        sb4.append(name2)
                        sb4.append(">")
                        sb4.toString()
                    }
                }
            }
            // The capacity guess is the template length plus 16 characters per argument.
            val sb5 = StringBuilder(str.length + (strArr.size * 16))
            var i3 = 0
            var i4 = 0
            // Each "%s" in order takes the next argument. Unused arguments go in brackets at the
            // end, and surplus placeholders stay as text: ("x=%s", 1, 2) gives "x=1 [2]", and
            // ("a%sb%s", 1) gives "a1b%s".
            while (i3 < strArr.size) {
                val indexOf = str.indexOf("%s", i4)
                if (indexOf == -1) {
                    break
                }
                sb5.append(str, i4, indexOf)
                sb5.append(strArr[i3])
                i4 = indexOf + 2
                i3++
            }
            sb5.append(str, i4, str.length)
            if (i3 < strArr.size) {
                sb5.append(" [")
                sb5.append(strArr[i3])
                for (i5 in i3 + 1 until strArr.size) {
                    sb5.append(", ")
                    sb5.append(strArr[i5])
                }
                sb5.append(']')
            }
            return sb5.toString()
        }

        @JvmStatic
        fun isPermitsRequestBody(str: String): Boolean {
            // Any method other than exactly "GET" or "HEAD" counts, including lowercase or unknown
            // names.
            return (!str.equals("GET")) && (!str.equals("HEAD"))
        }

        @JvmStatic
        fun readFile(file: File): String {
            // Decodes as UTF-8, and use closes the reader even when reading throws.
            return InputStreamReader(FileInputStream(file), Charsets.UTF_8).use { reader ->
                ShareHelper.readFully(reader)
            }
        }

        @JvmStatic
        fun setFunctionFlags(i: Int) {
            val edit = InvitePhotoStore.prefs.edit()
            edit.putInt(AccountStore.getCurrentUid() + "_function_flags", i)
            edit.apply()
        }

        @JvmStatic
        fun setVisibility(i: Int, viewGroup: ViewGroup?) {
            if (viewGroup != null) {
                if (viewGroup.getVisibility() != i) {
                    // Only 0, 4 and 8 are applied. A null group, an equal current value or any
                    // other number leaves the group unchanged.
                    if ((i != 0) && (i != 8) && (i != 4)) {
                        return
                    }
                    viewGroup.visibility = i
                }
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeFile(file: File, bArr: ByteArray) {
            // Replaces any existing content, and use closes the stream even when write throws.
            FileOutputStream(file).use { fileOutputStream ->
                fileOutputStream.write(bArr)
            }
        }
    }

    fun currentTimeUs(): Long {
        // Millisecond time is scaled by 1000, so the last three digits are always zero; for
        // example, 1500 ms gives 1500000.
        return System.currentTimeMillis() * 1000
    }

    fun isLoggable(i: Int): Boolean {
        // Levels of 4 and above pass without asking Log, so the level 5 check in logWarning always
        // passes.
        return (4 <= i) || Log.isLoggable("FirebaseCrashlytics", i)
    }

    fun logWarning(str: String, exc: Exception) {
        if (isLoggable(5)) {
            Log.w("FirebaseCrashlytics", str, exc)
        }
    }

    override fun construct(): Any {
        // Each call returns a new empty TreeSet; without a comparator, its elements must be
        // mutually comparable.
        return TreeSet<Any>()
    }
}
