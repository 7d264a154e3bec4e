// Kept out of the build: library-internal lambda bodies the shrinker merged into ListDispatchRunnable; they reference the libraries' private internals, and each library runs its own copy.
package androidx.room

import androidx.work.WorkRequest
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkerUpdater
import androidx.work.impl.utils.futures.SettableFuture
import com.google.firebase.storage.q_2
import com.google.firebase.storage.t_2

internal fun ListDispatchRunnable.runLibraryCase(caseId: Int) {
    when (caseId) {
      0 -> QueryInterceptorDatabase.f(receiver as QueryInterceptorDatabase?, arg1 as String?, arg2 as Array<Any?>?)
      1 -> WorkerUpdater.b(receiver as SettableFuture<*>?, arg1 as WorkManagerImpl?, arg2 as WorkRequest?)
      4 -> {
        val storageTask = receiver as t_2
        val listener = arg2 as q_2.a_2
        storageTask.e.b(arg1, listener)
      }
    }
}
