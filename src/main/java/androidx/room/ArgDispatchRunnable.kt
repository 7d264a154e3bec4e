package androidx.room

import android.os.Bundle
import androidx.camera.camera2.interop.f
import androidx.sqlite.db.SupportSQLiteQuery
import com.facebook.FacebookException
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import app.core.MediaFiles
import audio.listener.StateListener
import app.runnables.TaskExecutor
import runnables.TaskResults
import app.upload.BaseUploader

/** Runs one of several deferred actions on [receiver] with two arguments, chosen by [caseId]. */
class ArgDispatchRunnable(
  @JvmField val receiver: Any?,
  @JvmField val arg1: Any?,
  @JvmField val caseId: Int,
  @JvmField val arg2: Any?
) : Runnable {

  override fun run() {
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
      3 -> {
        val uploader = receiver as BaseUploader
        uploader.uploadCallback.onUploadResult(arg1 as String, arg2 as String)
      }
      else -> {
        val path = receiver as String
        val name = arg1 as String
        val listener = arg2 as StateListener
        // Any exception from the save or from notifyDone goes to notifyError.
        try {
          MediaFiles.saveVideoPreQ(path, name)
          listener.notifyDone()
        } catch (e: Exception) {
          listener.notifyError(e, true)
        }
      }
    }
  }
}
