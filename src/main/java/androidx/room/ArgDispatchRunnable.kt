/*
 * Runs one of two deferred actions when posted: case 3 hands two strings to an uploader's
 * callback, and any other case id saves a video under a name.
 */
package androidx.room

import app.core.MediaFiles
import audio.listener.StateListener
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
      3 -> {
        val uploader = receiver as BaseUploader
        uploader.uploadCallback.notifyUploaded(arg1 as String, arg2 as String)
      }
      else -> {
        val path = receiver as String
        val name = arg1 as String
        val listener = arg2 as StateListener
        try {
          MediaFiles.saveVideoPreQ(path, name)
          listener.notifyDone()
        } catch (e: Exception) {
          // Any exception from the save goes to the listener instead of propagating, so notifyDone
          // is skipped on failure.
          listener.notifyError(e, true)
        }
      }
    }
  }
}
