/*
 * Collects app-wide helpers in one singleton. Permission requests get a requester wrapper chosen
 * by the kind of context. A caller block configures the request before request() fires. Every
 * logging helper ends in an empty method, so messages are dropped, while reportThrowable still
 * records to Firebase Crashlytics. Other helpers drain a coroutine channel into a flow collector,
 * split query strings, and turn VK API error JSON into exceptions whose extra data rides in a
 * Bundle. The same object also acts as a Gson constructor, a Firebase component factory and a
 * Glide disk cache that stores nothing, and it holds shared marker and boolean constants.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlin.jvm.internal

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.cache.DiskCache
import com.google.android.gms.common.internal.zas
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.connector.AnalyticsConnectorImpl
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.events.Subscriber
import com.google.gson.internal.ObjectConstructor
import com.vk.api.sdk.exceptions.VKApiException
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.api.sdk.exceptions.VKApiIllegalResponseException
import job.BooleanBox
import job.StateBox
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.ThrowingCollector
import org.json.JSONObject
import app.permission.ContextRequester
import app.permission.FragmentActivityTarget
import app.permission.LegacyActivityHolder
import app.permission.PermissionRequest
import symbol.MarkerSymbol
import java.io.File
import java.lang.reflect.Method
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.concurrent.CancellationException
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Being a Kotlin object, there is one instance, so the cached reflective Method below is shared by
 * every caller.
 */
object AndroidUtils : zas, ObjectConstructor<Any>, DiskCache, ComponentFactory<Any> {
    /**
     * FragmentActivity is tested before Activity because it is a subclass; in the other order
     * fragment activities would get the legacy holder. Any other context, such as an application
     * context, gets ContextRequester.
     */
    @JvmStatic
    fun createPermissionRequest(context: Context, permissions: Array<String>): PermissionRequest =
        when (context) {
            is FragmentActivity -> PermissionRequest(FragmentActivityTarget(context), permissions)
            is Activity -> PermissionRequest(LegacyActivityHolder(context), permissions)
            else -> PermissionRequest(ContextRequester(context), permissions)
        }

    @JvmStatic
    fun runWithPermission(context: Context, permission: String, block: PermissionRequest.() -> Unit) {
        // Whatever the block sets on the request is in place before request() runs.
        createPermissionRequest(context, arrayOf(permission))
            .let {
                block.invoke(it)
                it.request()
            }
    }

    @JvmStatic
    fun runWithFragmentPermission(
        fragment: Fragment,
        permission: String,
        block: PermissionRequest.() -> Unit
    ) {
        // An unattached fragment has a null activity, so neither the block nor the request runs.
        fragment.activity?.let { activity ->
            createPermissionRequest(activity, arrayOf(permission))
                .also { request ->
                    block.invoke(request)
                    request.request()
                }
        }
    }

    @JvmStatic
    fun isPermissionGranted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    // Intentionally does nothing.
    @JvmStatic
    fun logDebug(tag: Any = "APPTAG", msg: String) {
    }

    @JvmStatic
    fun logInfo(tag: Any, msg: String) {
        // Routes to logDebug, whose body is empty, so nothing is written.
        logDebug(tag, msg)
    }

    // Intentionally does nothing.
    @JvmStatic
    fun logVerbose(tag: Any, msg: String) {
    }

    @JvmStatic
    @JvmOverloads
    fun logWithLevel(tag: Any, msg: String, level: Int = Log.INFO) {
        logDebug(tag, msg)
    }

    /**
     * Passes no exception, so the message ends in logVerbose.
     */
    @JvmStatic
    fun logWarning(tag: Any, msg: String) = logWithException(tag, msg)

    // The exception is not used.
    @JvmStatic
    fun logWithException(
        tag: Any = "APPTAG",
        msg: String,
        exception: Exception? = null
    ) {
        logVerbose(tag, msg)
    }

    /**
     * Emits every element of [channel] to [collector]. When [closeOnError] is set, the channel
     * is cancelled afterwards, with the failure as cause if collecting failed.
     */
    @JvmStatic
    suspend fun <T> consumeFlow(
        collector: FlowCollector<T>,
        channel: ReceiveChannel<T>,
        closeOnError: Boolean
    ) {
        // This check sits before the try, so a ThrowingCollector gets a NullPointerException and
        // the channel is not cancelled.
        if (collector is ThrowingCollector) {
            throw NullPointerException()
        }
        // Stays null on normal completion; the finally block reads it to pick the cancellation
        // reason.
        var cause: Throwable? = null
        try {
            val iterator = channel.iterator()
            while (iterator.hasNext()) {
                collector.emit(iterator.next())
            }
        } catch (e: Throwable) {
            cause = e
            // Rethrown after recording, so the caller still sees the original failure.
            throw e
        } finally {
            // With closeOnError false the channel stays open, even after a failure.
            if (closeOnError) {
                // A CancellationException cause is passed on as it is; any other error is wrapped.
                // For example, an IOException yields a new CancellationException whose cause is
                // that IOException.
                when (cause) {
                    null -> channel.cancel(null)
                    else -> channel.cancel(
                        cause as? CancellationException
                            ?: CancellationException("Channel was consumed, consumer had failed")
                                .apply { initCause(cause) }
                    )
                }
            }
        }
    }

    @JvmStatic
    fun parseQueryParams(query: String?): HashMap<String, String>? {
        // A null query yields null, not an empty map.
        if (query == null) {
            return null
        }
        val params = query.split("&")
        // The map is sized to the number of parts. A repeated key keeps its last value.
        return params.fold(HashMap<String, String>(params.size)) { map, param ->
            val keyWithValue = param.split("=")
            // Parts without '=' are skipped. Otherwise only the text between the first and second
            // '=' is kept: "a=b=c" maps a to b, and "a=" maps a to an empty string.
            if (keyWithValue.size > 1) {
                map[keyWithValue[0]] = keyWithValue[1]
            }
            map
        }
    }

    /**
     * Non-activity contexts count as valid; an activity counts only while it is neither finishing
     * nor destroyed.
     */
    @JvmStatic
    fun isContextValid(context: Context) =
        if (context is Activity) {
            !(context.isFinishing || context.isDestroyed)
        } else {
            true
        }

    @JvmStatic
    fun parseVkApiError(json: JSONObject?, requestId: String?): VKApiException =
        try {
            // A null json fails at json!!, and a missing error_code fails getInt; both land in the
            // catch below.
            VKApiExecutionException.parse(
                json,
                requestId,
                when (json!!.getInt("error_code")) {
                    // For code 5, a Bundle exists only if ban_info is present; otherwise null is
                    // passed, as for unlisted codes.
                    5 -> json.optJSONObject("ban_info")?.let {
                        Bundle().apply {
                            putString("user_ban_info", it.toString())
                        }
                    }
                    14 -> Bundle().apply {
                        // getString throws on a missing field, so a partial response becomes an
                        // illegal-response exception rather than a Bundle with gaps.
                        putString("captcha_sid", json.getString("captcha_sid"))
                        putString("captcha_img", json.getString("captcha_img"))
                    }
                    17 -> Bundle().apply {
                        putString("validation_url", json.getString("redirect_uri"))
                    }
                    24 -> Bundle().apply {
                        putString("confirmation_text", json.getString("confirmation_text"))
                    }
                    3609 -> Bundle().apply {
                        // optString with a null fallback lets a missing extend_hash through
                        // without failing the parse.
                        putString("extend_hash", json.optString("extend_hash", null))
                    }
                    else -> null
                },
            )
        } catch (e: Exception) {
            // Any parse failure is returned wrapped, never thrown.
            VKApiIllegalResponseException(e)
        }

    @JvmStatic
    fun reportThrowable(tag: Any, throwable: Throwable) {
        // A null message is logged as empty text, but the throwable is still recorded.
        logDebug(tag, throwable.message ?: "")
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }

    // Outside an activity, PackageManager's method is looked up by reflection and cached.
    @JvmStatic
    fun shouldShowRationale(context: Context, permission: String): Boolean =
        if (context is Activity) {
            ActivityCompat.shouldShowRequestPermissionRationale(context, permission)
        } else try {
            // Once a lookup succeeds it is not repeated; a failed lookup leaves the field null, so
            // the next call tries again.
            if (shouldShowRationaleMethod == null) {
                shouldShowRationaleMethod = PackageManager::class.java
                    .getDeclaredMethod("shouldShowRequestPermissionRationale", String::class.java)
            }
            // Any reflection failure, including a missing method or a non-Boolean result, yields
            // false.
            shouldShowRationaleMethod!!.invoke(context.packageManager, permission) as Boolean
        } catch (ignored: Throwable) {
            false
        }

    @JvmField
    var shouldShowRationaleMethod: Method? = null

    /**
     * A non-StateBox value comes back unchanged. A StateBox with a null state also comes back as
     * the box itself, because the elvis falls back to value.
     */
    @JvmStatic
    fun unwrapValue(value: Any?): Any? = (value as? StateBox)?.state ?: value

    /**
     * Each call returns a new empty LinkedHashSet, which keeps insertion order.
     */
    override fun construct(): Any = LinkedHashSet<Any?>()

    /**
     * Takes FirebaseApp, Context and Subscriber from the container, so all three must be available
     * there.
     */
    override fun create(container: ComponentContainer): Any {
        return AnalyticsConnectorImpl.getInstance(
            container.get(FirebaseApp::class.java),
            container.get(Context::class.java),
            container.get(Subscriber::class.java)
        )
    }

    /**
     * Writes are dropped without calling the writer, and get returns null, so every lookup misses.
     */
    override fun put(key: Key, value: DiskCache.Writer) {
        return
    }

    override fun get(key: Key): File? {
        return null
    }

    override fun delete(key: Key) {
    }

    override fun clear() {
    }

    /**
     * Being fields of an object, each marker is created once and every user sees the same
     * instance.
     */
    @JvmField
    val completingAlready = MarkerSymbol("COMPLETING_ALREADY")
    @JvmField
    val completingWaitingChildren = MarkerSymbol("COMPLETING_WAITING_CHILDREN")
    @JvmField
    val completingRetry = MarkerSymbol("COMPLETING_RETRY")
    @JvmField
    val tooLateToCancel = MarkerSymbol("TOO_LATE_TO_CANCEL")
    @JvmField
    val sealed = MarkerSymbol("SEALED")

    /**
     * One preallocated box per boolean value, so callers can reuse them instead of creating new
     * ones.
     */
    @JvmField
    val falseValue = BooleanBox(false)
    @JvmField
    val trueValue = BooleanBox(true)

    // Intentionally does nothing.
    @JvmStatic
    fun logTrace(tag: Any, msg: String) {
        return
    }
}
