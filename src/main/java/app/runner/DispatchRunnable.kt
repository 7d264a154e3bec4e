package app.runner

import android.content.Context
import audio.listener.StateListener
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import com.google.firebase.perf.session.gauges.GaugeManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.f
import com.google.firebase.perf.v1.g_2
import app.core.MediaFiles
import locket.live.ui.store.StoreFragment
import locket.live.ui.store.model.StoreItem
import metrics.GaugeRecorder
import safety.ReflectionUtils

/**
 * Runs one of several deferred tasks; [kind] selects the task and decides
 * how [first], [second] and [third] are read.
 */
class DispatchRunnable(
    val first: Any?,
    val second: Any?,
    val kind: Int,
    val third: Any?,
) : Runnable {

    /**
     * Stores listener as first, source as second and filename as third, with kind 3.
     */
    constructor(source: String, filename: String, listener: StateListener) : this(listener, source, 3, filename)

    /**
     * Stores context as first and fragment as second, with kind 4, which is handled by the else
     * branch.
     */
    constructor(source: StoreFragment, context: Context, item: StoreItem) : this(context, source, 4, item)

    override fun run() {
        when (kind) {
            0 -> {
                val context = first as Context
                val prefsName = second as String
                val applicationId = third as String
                // The whole task is skipped while InstallPing is disabled.
                if (ReflectionUtils.isDisabled(InstallPing::class.java)) return
                try {
                    val prefs = context.getSharedPreferences(prefsName, 0)
                    val key = "pingForOnDevice$applicationId"
                    // A nonzero timestamp means the ping already ran for this app id, so it is
                    // sent at most once per prefs file and id.
                    if (prefs.getLong(key, 0L) != 0L) return
                    // A failed or disabled remote call still lets the timestamp below be written,
                    // so it is not retried.
                    if (!ReflectionUtils.isDisabled(RemoteServiceWrapper::class.java)) {
                        try {
                            RemoteServiceWrapper.a.b(RemoteServiceWrapper.EventType.MOBILE_APP_INSTALL, applicationId, emptyList())
                        } catch (bailFromJit: Throwable) {
                            ReflectionUtils.handleThrowable(RemoteServiceWrapper::class.java, bailFromJit)
                        }
                    }
                    // Written only after the send attempt, so an earlier exception leaves the key
                    // unset.
                    val editor = prefs.edit()
                    editor.putLong(key, System.currentTimeMillis())
                    editor.apply()
                } catch (bailFromJit: Throwable) {
                    ReflectionUtils.handleThrowable(InstallPing::class.java, bailFromJit)
                }
            }
            1 -> GaugeManager.d(first as GaugeManager, second as String, third as ApplicationProcessState)
            2 -> {
                val recorder = first as GaugeRecorder
                val event = second as f
                val state = third as ApplicationProcessState
                // Reads the static logger; the value itself is unused.
                GaugeRecorder.logger
                val builder = g_2.F()
                builder.l()
                g_2.A(builder.b_3, event)
                recorder.sendMetric(builder, state)
            }
            3 -> {
                val source = second as String
                val filename = third as String
                val listener = first as StateListener
                try {
                    MediaFiles.saveImagePreQ(source, filename)
                    listener.notifyDone()
                } catch (saveImagePreQ: Exception) {
                    listener.notifyError(saveImagePreQ, true)
                }
            }
            else -> StoreFragment.showNoneItemWidgetDialog(second as StoreFragment, first as Context, third as StoreItem)
        }
    }
}
