// Kept out of the build: library-internal lambda bodies the shrinker merged into ArgDispatchRunnable; they reference the libraries' private internals, and each library runs its own copy.
package androidx.room

import android.os.Bundle
import androidx.camera.camera2.interop.f
import androidx.sqlite.db.SupportSQLiteQuery
import com.facebook.FacebookException
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import app.runnables.TaskExecutor
import runnables.TaskResults

internal fun ArgDispatchRunnable.runLibraryCase(caseId: Int) {
    when (caseId) {
      0 -> QueryInterceptorDatabase.a(receiver as QueryInterceptorDatabase?, arg1 as SupportSQLiteQuery?, arg2 as QueryInterceptorProgram?)
      1 -> {
        val handler = receiver as CustomTabLoginMethodHandler
        val request = arg1 as LoginClient.Request
        val extras = arg2 as Bundle
        // F gets the extras on success or the FacebookException on failure. If s throws, F
        // receives null extras. Other exceptions escape without F being called.
        try {
          handler.s(extras, request)
          handler.F(request, extras, null)
        } catch (ex: FacebookException) {
          handler.F(request, null, ex)
        }
      }
      2 -> {
        val taskExecutor = receiver as TaskExecutor
        val runnable = arg1 as Runnable?
        val callback = arg2 as TaskResults.ResultCallback?
        taskExecutor.executor.execute(f(9, runnable, callback))
      }
    }
}
