/*
 * Gathers several helpers behind one class: an instance answers a Graph "me" request by publishing
 * a Profile, refreshes the friend-name part of a home-screen widget, supplies empty lists to Gson,
 * and shares a video file to chosen apps. The companion holds shared state (a share configuration
 * that createShareDialog needs set first, plus weak references) and static helpers for OpenGL
 * shader compiling and error checks, text reading, overflow-checked addition, starting coroutines,
 * reporting coroutine exceptions and display conversions. shareVideo chooses between a direct
 * launch, a chooser and the system default, and startShareActivity turns launch failures into a
 * toast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.core

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.opengl.GLES20
import android.os.Parcelable
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import android.widget.RemoteViews
import androidx.core.content.FileProvider
import app.widget.render.FriendLabelRenderer
import app.widget.util.WidgetPrefs
import com.facebook.FacebookException
import com.facebook.Profile
import com.google.gson.internal.ObjectConstructor
import com.facebook.internal.Utility.GraphMeRequestWithCacheCallback
import kotlinx.coroutines.CompletedExceptionally
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.StringWriter
import java.lang.ref.WeakReference
import java.util.Formatter
import java.util.Locale
import java.util.concurrent.Executor
import kotlinx.coroutines.AbstractCoroutine
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.jvm.internal.AndroidUtils
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed
import locket.live.R
import locket.live.ui.widget.internal.data.WidgetViewData
import org.json.JSONObject
import shareconfig.ShareConfig
import sharedialog.ShareDialog
import shareintent.ShareIntentFactory
import sharetarget.ShareTargetProvider
import widget3.WidgetUpdater
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.ServiceLoader
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineDispatcher

/**
 * One type serves three callback roles, so the same instance can be handed to Gson, the Facebook
 * profile loader and the widget refresh code.
 */
class ShareHelper : ObjectConstructor<Any>, GraphMeRequestWithCacheCallback, WidgetUpdater {

    override fun onSuccess(obj: JSONObject?) {
        val userId = obj?.optString("id")
        // A null response logs a warning and returns, leaving the current Profile unchanged.
        if (obj == null || userId == null) {
            Log.w("Profile", "No user ID returned on Me request")
            return
        }
        val firstName = obj.optString("first_name")
        val middleName = obj.optString("middle_name")
        val lastName = obj.optString("last_name")
        val name = obj.optString("name")
        // link and profile_picture use a null fallback, so an absent key gives a null Uri instead
        // of parsing an empty string.
        val link = obj.optString("link", null)
        val profileImageUrl = obj.optString("profile_picture", null)

        val profile = Profile(
            userId, firstName, middleName, lastName, name,
            if (link != null) Uri.parse(link) else null,
            if (profileImageUrl != null) Uri.parse(profileImageUrl) else null
        )
        // Publishing the new Profile replaces whatever profile was current before.
        Profile.setCurrentProfile(profile)
    }

    override fun update(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        // Only the friend-name views are rebuilt; partiallyUpdateAppWidget below merges them into
        // the widget's existing views instead of replacing its whole layout.
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_friend2_wrapper)
        // Uses the first saved entry for this widget id; an empty list yields null, which reaches
        // the renderer as null avatar info.
        val data: WidgetViewData? = WidgetPrefs.loadTop3ViewData(appWidgetId).viewDataList.firstOrNull()
        FriendLabelRenderer.bindFriendName(context, remoteViews, data?.getFriendAvatarInfo())
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
    }

    override fun onFailure(error: FacebookException?) {
        Log.e("Profile", "Got unexpected exception: $error")
    }

    /**
     * Each call returns a new empty ArrayList, so Gson fills a fresh collection every time instead
     * of sharing one.
     */
    override fun construct(): Any {
        return ArrayList<Any?>()
    }

    companion object {
        /**
         * Must be set before createShareDialog is called, which returns null while this is null.
         */
        var sharedConfig: ShareConfig? = null
        /**
         * Weak references let the activity and the comment dialog be collected even while they are
         * stored here.
         */
        var activityRef: WeakReference<*>? = null
        var commentDialogRef: WeakReference<locket.live.ui.history.dialog.CommentLikeView>? = null
        /**
         * ShareHelper has no instance fields, so these three instances behave identically.
         */
        val defaultInstance: ShareHelper = ShareHelper()
        val secondaryInstance: ShareHelper = ShareHelper()
        val tertiaryInstance: ShareHelper = ShareHelper()

        /**
         * glGetError returns 0 when no error is pending; any other code is logged through
         * AndroidUtils and then thrown, so callers put this right after the GL call they want
         * checked.
         */
        fun checkGlError(label: String) {
            val error = GLES20.glGetError()
            if (error != 0) {
                AndroidUtils.logWithException("ES20_ERROR", "$label: glError $error")
                throw RuntimeException("$label: glError $error")
            }
        }

        fun checkedAdd(a: Int, b: Int): Int {
            // Adding as Long cannot overflow, and if narrowing back to Int changes the value the
            // true sum lies outside Int range. Example: Int.MAX_VALUE + 1 gives 2147483648L, which
            // narrows to -2147483648, so the check throws.
            val result = a.toLong() + b.toLong()
            val intResult = result.toInt()
            if (result != intResult.toLong()) {
                throw ArithmeticException("overflow: checkedAdd($a, $b)")
            }
            return intResult
        }

        /**
         * Returns a compiled shader handle, or 0 when creation or compilation fails; on failure
         * the info log is written and the shader is deleted, so a 0 result leaves nothing for the
         * caller to free.
         */
        fun compileShader(shaderType: Int, shaderCode: String?): Int {
            val shader = GLES20.glCreateShader(shaderType)
            if (shader == 0) {
                return 0
            }
            GLES20.glShaderSource(shader, shaderCode)
            GLES20.glCompileShader(shader)
            val compileStatus = IntArray(1)
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0)
            // A nonzero status is GL_TRUE, meaning the compile succeeded.
            if (compileStatus[0] != 0) {
                return shader
            }
            Log.e("ShaderUtils", "Could not compile shader $shaderType:")
            Log.e("ShaderUtils", GLES20.glGetShaderInfoLog(shader))
            GLES20.glDeleteShader(shader)
            return 0
        }

        /**
         * Reads the resource line by line and ends each line, the last included, with "\n"
         * whatever terminators the file used; an IOException yields null.
         */
        fun readRawResource(resourceId: Int, context: Context): String? {
            val inputStream: InputStream = context.resources.openRawResource(resourceId)
            try {
                val bufferedReader = BufferedReader(InputStreamReader(inputStream))
                val sb = StringBuilder()
                while (true) {
                    val line = bufferedReader.readLine() ?: break
                    sb.append(line)
                    sb.append("\n")
                }
                bufferedReader.close()
                return sb.toString()
            } catch (iOException: IOException) {
                iOException.printStackTrace()
                return null
            }
        }

        /**
         * A SupervisorJob lets one child fail without cancelling its siblings or this job.
         */
        fun newDefaultSession(): CompletableJob {
            return SupervisorJob()
        }

        // Runs the block without dispatching; returns its result or the suspension marker.
        fun run(blockScope: AbstractCoroutine<Any?>, receiverScope: AbstractCoroutine<Any?>, block: Function2<AbstractCoroutine<Any?>, AbstractCoroutine<Any?>, *>): Any? {
            // Any throwable from starting the block is kept as a CompletedExceptionally value, so
            // it passes through the job completion below instead of escaping at once.
            val completionResult: Any? = try {
                // Both branches run the block on the caller's thread with receiverScope as
                // receiver and blockScope as completion; only a compiled suspend lambda is invoked
                // directly.
                if (block !is BaseContinuationImpl) {
                    (block as suspend AbstractCoroutine<Any?>.() -> Any?).startCoroutineUninterceptedOrReturn(receiverScope, blockScope)
                } else {
                    block.invoke(receiverScope, blockScope)
                }
            } catch (e: Throwable) {
                CompletedExceptionally(e, false)
            }

            val suspendedMarker = CoroutineSingletons.COROUTINE_SUSPENDED
            // If the block suspended, the marker is returned without touching blockScope's state.
            if (completionResult === suspendedMarker) {
                return suspendedMarker
            }

            // The value or captured failure is offered to blockScope's job, and the state this
            // returns decides what run hands back.
            val state = blockScope.makeCompletingOnce(completionResult)
            // AndroidUtils.completingWaitingChildren is mapped to the suspension marker, like an immediate suspension.
            if (state === AndroidUtils.completingWaitingChildren) {
                return suspendedMarker
            }
            return if (state is CompletedExceptionally) {
                // A CompletedExceptionally state rethrows the exception captured above.
                throw state.cause
            } else {
                AndroidUtils.unwrapValue(state)
            }
        }

        /**
         * Returns null until sharedConfig is set. The target provider and the intent factory get
         * the same authority, and an authority that is not a String fails the cast with
         * ClassCastException.
         */
        fun createShareDialog(activity: Activity): ShareDialog? {
            val config = sharedConfig ?: return null
            val targetProvider = ShareTargetProvider(activity, config.authority as String)
            val config2 = sharedConfig!!
            val intentFactory = ShareIntentFactory(activity, config2.authority as String)
            return ShareDialog(activity, intentFactory, targetProvider)
        }

        /**
         * Wraps the executor as a coroutine dispatcher, so coroutines dispatched to it run on that
         * executor's threads.
         */
        fun toDispatcher(executor: Executor): CoroutineDispatcher {
            return executor.asCoroutineDispatcher()
        }

        /**
         * Same steps as compileShader, but both failure messages go through
         * AndroidUtils.logWithException under the ES20_ERROR tag.
         */
        fun compileShaderWithKotlinLog(shaderType: Int, shaderCode: String?): Int {
            val shader = GLES20.glCreateShader(shaderType)
            if (shader == 0) {
                return 0
            }
            GLES20.glShaderSource(shader, shaderCode)
            GLES20.glCompileShader(shader)
            val compileStatus = IntArray(1)
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0)
            if (compileStatus[0] != 0) {
                return shader
            }
            AndroidUtils.logWithException("ES20_ERROR", "Could not compile shader $shaderType:")
            AndroidUtils.logWithException("ES20_ERROR", GLES20.glGetShaderInfoLog(shader))
            GLES20.glDeleteShader(shader)
            return 0
        }

        fun handleCoroutineException(context: CoroutineContext, error: Throwable) {
            // Handlers are found through ServiceLoader with this class's loader; if none are
            // registered the loop is skipped and the error goes straight to the uncaught-exception
            // handler.
            val handlers = ServiceLoader.load(CoroutineExceptionHandler::class.java, CoroutineExceptionHandler::class.java.classLoader).toList()
            for (handler in handlers) {
                try {
                    handler.handleException(context, error)
                } catch (processed: ExceptionSuccessfullyProcessed) {
                    return
                } catch (throwable: Throwable) {
                    // Any other handler failure is reported, wrapped with the original error
                    // attached as suppressed unless the two are the same object, and the loop
                    // moves on to the next handler.
                    val finalError = if (error !== throwable) {
                        RuntimeException("Exception while trying to handle coroutine exception", throwable).apply {
                            addSuppressed(error)
                        }
                    } else {
                        error
                    }
                    val thread = Thread.currentThread()
                    thread.uncaughtExceptionHandler.uncaughtException(thread, finalError)
                }
            }
            try {
                // The coroutine context is attached for diagnosis; a failure to attach it is
                // ignored so the report below still happens.
                error.addSuppressed(DiagnosticCoroutineContextException(context))
            } catch (ignored: Throwable) {
            }
            val thread = Thread.currentThread()
            // Reaching here means no handler marked the error processed, so it goes to the current
            // thread's uncaught-exception handler.
            thread.uncaughtExceptionHandler.uncaughtException(thread, error)
        }

        @Throws(IOException::class)
        fun readFully(reader: Reader): String {
            val writer = StringWriter()
            val buffer = CharArray(8192)
            var read = reader.read(buffer)
            while (true) {
                if (read < 0) {
                    return writer.toString()
                }
                writer.write(buffer, 0, read)
                read = reader.read(buffer)
            }
        }

        /**
         * Same check as checkGlError, but logged with Log.e under the ShaderUtils tag.
         */
        fun checkGlErrorLogged(label: String) {
            val error = GLES20.glGetError()
            if (error != 0) {
                Log.e("ShaderUtils", "$label: glError $error")
                throw RuntimeException("$label: glError $error")
            }
        }


        /**
         * Adding 0.5 before truncating rounds positive values to the nearest pixel: density 2.625
         * and 10dp give 26.25 + 0.5 = 26.75, which truncates to 26.
         */
        fun dpToPx(context: Context, dp: Float): Int {
            val displayMetrics = context.applicationContext.resources.displayMetrics
            return (displayMetrics.density * dp + 0.5f).toInt()
        }

        fun formatDuration(millis: Long): String {
            // Durations at or below zero, or of a whole day (86,400,000 ms) or more, render as
            // "00:00".
            if (millis <= 0L || millis >= 24 * 60 * 60 * 1000L) {
                return "00:00"
            }
            // Hours appear only when nonzero: 3,725,000 ms is 3725 s, giving "1:02:05", while
            // 65,000 ms gives "01:05"; digits follow the default locale.
            val totalSeconds = millis / 1000
            val seconds = (totalSeconds % 60).toInt()
            val minutes = ((totalSeconds / 60) % 60).toInt()
            val hours = (totalSeconds / 3600).toInt()
            val sb = StringBuilder()
            val formatter = Formatter(sb, Locale.getDefault())
            return if (hours > 0) {
                formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
            } else {
                formatter.format("%02d:%02d", minutes, seconds).toString()
            }
        }

        /**
         * Returns width, then height, in pixels of the default display, read through the
         * application context's window service.
         */
        fun getScreenSize(context: Context): IntArray {
            val windowManager = context.applicationContext.getSystemService("window") as WindowManager?
            val size = IntArray(2)
            val displayMetrics = DisplayMetrics()
            val display = windowManager!!.defaultDisplay
            display.getMetrics(displayMetrics)
            size[0] = displayMetrics.widthPixels
            size[1] = displayMetrics.heightPixels
            return size
        }
    }

    /**
     * The file must lie under a path configured for the fixed provider authority; otherwise
     * FileProvider.getUriForFile throws IllegalArgumentException.
     */
    fun shareVideo(context: Context, path: String, vararg targetPackages: String) {
        val file = File(path)
        val uri = FileProvider.getUriForFile(context, "locket.live.fileProvider", file)
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "video/mp4"
            putExtra(Intent.EXTRA_STREAM, uri)
            setDataAndType(uri, "video/mp4")
            addFlags(1)
        }

        // Duplicate package names collapse in the set; an activity is kept whenever its package is
        // listed, so one package with several share activities adds each of them.
        val packageSet = targetPackages.toHashSet()
        val packageManager = context.packageManager
        val resolveInfos = packageManager.queryIntentActivities(intent, 65536)
        val targetInfos = ArrayList<ActivityInfo>()
        // With no target packages, targetInfos stays empty and the plain intent is launched at the
        // end, leaving the choice to the system.
        if (targetPackages.isNotEmpty()) {
            resolveInfos.forEach { resolveInfo ->
                if (packageSet.contains(resolveInfo.activityInfo.packageName)) {
                    val activityInfo = resolveInfo.activityInfo
                    targetInfos.add(activityInfo)
                    val info = resolveInfo.activityInfo
                    AndroidUtils.logWithLevel(this, "openTarget: ${info.packageName}, ${info.name}", 4)
                }
            }
        }

        if (targetInfos.isNotEmpty()) {
            // A single match is launched explicitly, with no chooser.
            if (targetInfos.size == 1) {
                val activityInfo = targetInfos.first()
                intent.setClassName(activityInfo.packageName, activityInfo.name)
                context.startActivity(intent)
                return
            }

            // Each match gets its own copy of the send intent aimed at that activity.
            val initialIntents = ArrayList<Intent>()
            targetInfos.forEach { activityInfo ->
                val targetIntent = Intent(intent)
                targetIntent.setClassName(activityInfo.packageName, activityInfo.name)
                initialIntents.add(targetIntent)
            }

            val intents = initialIntents.toTypedArray()
            // The first copy becomes EXTRA_INTENT and the rest go in as initial intents: with
            // three matches, intents[0] is the main intent and restIntents holds intents[1] and
            // intents[2].
            val chooserIntent = Intent("android.intent.action.CHOOSER").apply {
                if (intents.isNotEmpty()) {
                    putExtra(Intent.EXTRA_INTENT, intents[0])
                    val restIntents = Array(intents.size - 1) { intents[it + 1] as Parcelable }
                    putExtra(
                        "android.intent.extra.INITIAL_INTENTS",
                        restIntents as Array<Parcelable?>
                    )
                } else {
                    putExtra(Intent.EXTRA_INTENT, intent)
                }
            }

            AndroidUtils.logWithLevel(this, "chooseIntent: ${intents.size}", 4)
            // createChooser wraps the chooser intent, titled with the share string, and the launch
            // goes through startShareActivity so a failure shows a toast.
            val finalIntent = Intent.createChooser(chooserIntent, getString2(R.string.share))
            startShareActivity(context, finalIntent)
            return
        }

        // Reached when target packages were given but none matched, or when none were given.
        startShareActivity(context, intent)
    }

    /**
     * An exception from starting the activity, such as no app handling the intent, is swallowed:
     * the user sees the unsupported-share toast and a warning is logged.
     */
    fun startShareActivity(context: Context, intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            showToast(R.string.error_share_unsupported, 0)
            AndroidUtils.logWarning(this, "openTarget: ")
        }
    }
}
