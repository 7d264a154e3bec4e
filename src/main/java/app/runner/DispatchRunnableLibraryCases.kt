// Kept out of the build: library-internal lambda bodies the shrinker merged into DispatchRunnable; they reference the libraries' private internals, and each library runs its own copy.
package app.runner

import android.content.Context
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import com.google.firebase.perf.session.gauges.GaugeManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.f
import com.google.firebase.perf.v1.g_2
import metrics.GaugeRecorder
import safety.ReflectionUtils

/**
 * Runs one of three captured bodies chosen by caseId, reading that body's arguments from first,
 * second and third and casting each to the type it expects; any other id does nothing.
 */
internal fun DispatchRunnable.runLibraryCase(caseId: Int) {
    when (caseId) {
        0 -> {
            val context = first as Context
            val prefsName = second as String
            val applicationId = third as String
            // Case 0 returns at once when ReflectionUtils reports InstallPing disabled.
            if (ReflectionUtils.isDisabled(InstallPing::class.java)) return
            try {
                val prefs = context.getSharedPreferences(prefsName, 0)
                val key = "pingForOnDevice$applicationId"
                // A nonzero stored time means the install ping already ran for this application
                // id, so nothing is sent again.
                if (prefs.getLong(key, 0L) != 0L) return
                if (!ReflectionUtils.isDisabled(RemoteServiceWrapper::class.java)) {
                    try {
                        RemoteServiceWrapper.a.b(RemoteServiceWrapper.EventType.MOBILE_APP_INSTALL, applicationId, emptyList())
                    } catch (bailFromJit: Throwable) {
                        // A failed send is only handed to ReflectionUtils; the time below is still
                        // stored, so the ping is not retried.
                        ReflectionUtils.handleThrowable(RemoteServiceWrapper::class.java, bailFromJit)
                    }
                }
                // Storing the current time under the per-application key marks the ping done;
                // apply writes it in the background.
                val editor = prefs.edit()
                editor.putLong(key, System.currentTimeMillis())
                editor.apply()
            } catch (bailFromJit: Throwable) {
                // Any other throwable, such as one from reading the preferences, goes to
                // ReflectionUtils under InstallPing and does not propagate.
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
            // Case 2 builds a metric holding the event and sends it through the recorder, tagged
            // with the process state.
            val builder = g_2.F()
            builder.l()
            g_2.A(builder.b_3, event)
            recorder.sendMetric(builder, state)
        }
    }
}
