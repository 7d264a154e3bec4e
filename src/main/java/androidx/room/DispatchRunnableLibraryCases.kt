// Kept out of the build: library-internal lambda bodies the shrinker merged into DispatchRunnable; they reference the libraries' private internals, and each library runs its own copy.
package androidx.room

import android.content.pm.PackageManager
import android.view.View
import androidx.work.impl.background.systemalarm.DelayMetCommandHandler
import appstate.AppStateMonitor
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.login.DeviceAuthDialog
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.util.Timer
import com.google.firebase.perf.util.g_2
import com.google.firebase.perf.v1.i_2
import config.PerfSingleton
import config.RemoteConfigManager
import debug.DebugFlags
import locket.live.ui.photo.JZMediaSystem
import perf.GaugeSampler
import perf.LogSourceHolder
import perf.PerfAppInitializer
import player.PlayerControls
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * Casts receiver to the type each case expects. Any caseId without a branch, such as 7 to 10, does
 * nothing.
 */
internal fun DispatchRunnable.runLibraryCase(caseId: Int) {
    when (caseId) {
      0 -> MultiInstanceInvalidationClient.a(receiver as MultiInstanceInvalidationClient?)
      1 -> DelayMetCommandHandler.a(receiver as DelayMetCommandHandler?)
      2 -> {
        val d = receiver as PlayerControls
        d.primaryView.setVisibility(View.INVISIBLE)
        d.secondaryView.setVisibility(View.INVISIBLE)
        d.tertiaryView.setVisibility(View.INVISIBLE)
        // Only the footer depends on mode. With mode 2 the footer keeps whatever visibility it
        // had, while the other three views are hidden in every mode.
        if (d.mode != 2) {
          d.footerView.setVisibility(View.VISIBLE)
        }
      }
      3 -> {
        val callback = receiver as FetchedAppSettingsManager.a_2
        callback.a()
      }
      4 -> DeviceAuthDialog.h(receiver as DeviceAuthDialog?)
      5 -> {
        val appStartTrace = receiver as AppStartTrace
        // Only the first run creates t and records the trace. Once t is set, later runs do
        // nothing, so the trace is added at most once.
        if (appStartTrace.t == null) {
          appStartTrace.t = Timer()
          val newBuilder = i_2.S()
          newBuilder.s("_experiment_preDrawFoQ")
          newBuilder.q(appStartTrace.c().a)
          val c = appStartTrace.c()
          val timer = appStartTrace.t
          // The value handed to r is the difference of b between the new Timer t and c(), so it
          // depends on t being created just above.
          newBuilder.r(timer.b - c.b)
          val trace = newBuilder.j()
          val traceBuilder = appStartTrace.e_3
          traceBuilder.o(trace)
          appStartTrace.e(traceBuilder)
        }
      }
      6 -> {
        // The steps run in order because later ones read earlier results. appContext exists only
        // after initialize(), packageName and the gauge sampler need appContext, and the log
        // source needs remoteConfigManager.
        val perfAppInitializer = receiver as PerfAppInitializer
        val firebaseApp = perfAppInitializer.firebaseApp
        firebaseApp.initialize()
        perfAppInitializer.appContext = firebaseApp.appContext
        perfAppInitializer.packageName = perfAppInitializer.appContext.getPackageName()
        perfAppInitializer.remoteConfigManager = RemoteConfigManager.getInstance()
        val context = perfAppInitializer.appContext
        perfAppInitializer.gaugeSampler = GaugeSampler(context, g_2(100L, 1L, TimeUnit.MINUTES))
        perfAppInitializer.appStateMonitor = AppStateMonitor.getInstance()
        val transportProvider = perfAppInitializer.transportProvider
        val remoteConfigManager = perfAppInitializer.remoteConfigManager
        // Creates PerfSingleton lazily under the class lock, so concurrent callers share one
        // instance.
        val perfSingleton = synchronized(PerfSingleton::class.java) {
          if (PerfSingleton.instance == null) {
            PerfSingleton.instance = PerfSingleton()
          }
          PerfSingleton.instance
        }
        // In debug the source is always "FIREPERF". Otherwise "fpr_log_source" (default -1) is
        // looked up in logSources. A non-null name found there is saved in the cache and used. For
        // example, an index with no entry uses the cached string when b() is true, else
        // "FIREPERF".
        val logSource: String
        if (DebugFlags.enabled) {
          logSource = "FIREPERF"
        } else {
          val logSourceIndex: Long = remoteConfigManager.remoteConfig.getRemoteConfigValueOrDefault("fpr_log_source", -1L)
          val logSources = PerfSingleton.logSources
          if (logSources.containsKey(logSourceIndex)) {
            val mapped = logSources.get(logSourceIndex)
            if (mapped != null) {
              remoteConfigManager.cache.putString("com.google.firebase.perf.LogSourceName", mapped)
              logSource = mapped
            } else {
              val cached = remoteConfigManager.getCachedString(perfSingleton)
              logSource = if (cached.b()) cached.a() else "FIREPERF"
            }
          } else {
            val cached = remoteConfigManager.getCachedString(perfSingleton)
            logSource = if (cached.b()) cached.a() else "FIREPERF"
          }
        }
        perfAppInitializer.logSourceHolder = LogSourceHolder(transportProvider, logSource)
        // Registers PerfAppInitializer.instance, not necessarily this receiver, through a
        // WeakReference, so the monitor does not keep it alive.
        perfAppInitializer.appStateMonitor.register(WeakReference(PerfAppInitializer.instance))
        val newBuilder2 = com.google.firebase.perf.v1.c_2.K()
        perfAppInitializer.applicationInfoBuilder = newBuilder2
        val firebaseApp2 = perfAppInitializer.firebaseApp
        firebaseApp2.initialize()
        // Reads the app id only after a second initialize() on the same app.
        val googleAppId = firebaseApp2.config.appId
        newBuilder2.l()
        com.google.firebase.perf.v1.c_2.z(newBuilder2.b_3, googleAppId)
        val newBuilder3 = com.google.firebase.perf.v1.a_2.F()
        val packageName = perfAppInitializer.packageName
        newBuilder3.l()
        com.google.firebase.perf.v1.a_2.z(newBuilder3.b_3 as com.google.firebase.perf.v1.a_2, packageName)
        newBuilder3.l()
        com.google.firebase.perf.v1.a_2.A(newBuilder3.b_3 as com.google.firebase.perf.v1.a_2)
        val context2 = perfAppInitializer.appContext
        // A missing package or a null versionName both become "", so the builder never gets null.
        var current: String?
        try {
          current = context2.getPackageManager().getPackageInfo(context2.getPackageName(), 0).versionName
          if (current == null) {
            current = ""
          }
        } catch (e: PackageManager.NameNotFoundException) {
          current = ""
        }
        newBuilder3.l()
        com.google.firebase.perf.v1.a_2.B(newBuilder3.b_3 as com.google.firebase.perf.v1.a_2, current)
        newBuilder2.l()
        com.google.firebase.perf.v1.c_2.D(newBuilder2.b_3, newBuilder3.j() as com.google.firebase.perf.v1.a_2)
        // The flag is set only after the application info builder is filled. Pending events are
        // drained only after that.
        perfAppInitializer.isInitialized.set(true)
        while (!perfAppInitializer.pendingEvents.isEmpty()) {
          val poll = perfAppInitializer.pendingEvents.poll()
          // poll() can return null if the queue emptied between the isEmpty check and the poll. A
          // null is skipped. Each event is run on the executor as c_2 kind 4 with this
          // initializer.
          if (poll != null) {
            perfAppInitializer.executor.execute(androidx.lifecycle.c_2(4, perfAppInitializer, poll))
          }
        }
      }
      11 -> JZMediaSystem.releasePlayer(receiver as JZMediaSystem?)
    }
}
