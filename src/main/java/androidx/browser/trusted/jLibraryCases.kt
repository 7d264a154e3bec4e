// Kept out of the build: library-internal lambda bodies the shrinker merged into TwoArgDispatchRunnable; they reference the libraries' private internals, and each library runs its own copy.
package androidx.browser.trusted

import android.net.Uri
import androidx.work.impl.WorkerWrapper
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import app.task.DispatchRunnable
import callback.CallbackDispatcher
import callback.CallbackListener
import tracking.EventTracker
import tracking.EventTracker.TrackerHelper

internal fun TwoArgDispatchRunnable.runLibraryCase(caseId: Int) {
    when (caseId) {
            0->{
                val s = b as TrustedWebActivityServiceConnectionPool
                val s2 = c as Uri

                TrustedWebActivityServiceConnectionPool.a(s, s2)
            }
             1->{
                 WorkerWrapper.a(b as WorkerWrapper, c as com.google.common.util.concurrent.b)
             }
            2->{
                val first= b as AccessTokenAppIdPair
                val second= c as AppEvent
                // The guarded event-queue add written out in full as DispatchRunnable's kind 1.
                DispatchRunnable(1, first, second).run()
            }
            3->{
                val first= b as String
                val second= c as String
                val cache = EventTracker.cache

                TrackerHelper.processEvent(first,second,FloatArray(0));
            }
             4->{
                 val first= b as CallbackDispatcher
                 val second=c as CallbackListener
                 first.dispatch(second)
             }
    }
}
