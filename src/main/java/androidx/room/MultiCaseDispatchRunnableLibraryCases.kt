// Kept out of the build: library-internal lambda bodies the shrinker merged into MultiCaseDispatchRunnable; they reference the libraries' private internals, and each library runs its own copy.
package androidx.room

import androidx.sqlite.db.SupportSQLiteQuery
import com.google.firebase.perf.session.gauges.GaugeManager
import com.google.firebase.perf.v1.ApplicationProcessState

internal fun MultiCaseDispatchRunnable.runLibraryCase(caseId: Int) {
    when (caseId) {
      0 -> QueryInterceptorDatabase.l(receiver as QueryInterceptorDatabase?, arg1 as SupportSQLiteQuery?, arg2 as QueryInterceptorProgram?)
      1 -> GaugeManager.c(receiver as GaugeManager?, arg1 as String?, arg2 as ApplicationProcessState?)
    }
}
