/*
 * Dispatches task continuations by the int field a, with b as the target. With a of 4, then copies
 * a finished task's success, exception or cancellation into a TaskCompletionSource and returns
 * null. Any other value casts b to a storage reference, rethrows a failed task's exception and
 * returns the reference's download URL task as the result. The separate method a scrolls the photo
 * list on the video share screen down by the load-more view's height, then starts loading once the
 * network check passes, checking again every 500 ms until then.
 */
package androidx.camera.core.internal

import android.net.Uri

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.storage.StorageReference

import app.core.AppCoroutineScope
import app.core.NetworkUtils

import locket.live.databinding.ShareVideoSelectViewBinding
import locket.live.ui.history.sharevideo.LoadMoreCoroutine
import locket.live.ui.history.sharevideo.ShareVideoSelectActivity

import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

import java.util.concurrent.CancellationException

// [a] selects which callback body runs; [b] is the captured target.
public class DispatchContinuation(
    @JvmField public val b: Any?,
    @JvmField public val a: Int
) : Continuation<Any?, Any?> {

    fun a() {
        val fragment = b as ShareVideoSelectActivity
        val sizeHelper = fragment.adapter.loadMoreModule.loadMoreView
        val rvPhoto = (fragment.binding as ShareVideoSelectViewBinding).rvPhoto
        // The list scrolls by exactly the load-more view's height.
        val scrollBy = sizeHelper.getRootView(rvPhoto).layoutParams.height
        (fragment.binding as ShareVideoSelectViewBinding).rvPhoto.smoothScrollBy(0, scrollBy)
        loadWhenReady(fragment)
    }

    private fun loadWhenReady(fragment: ShareVideoSelectActivity) {
        // Retry later until ready, otherwise start loading in the background.
        if (!NetworkUtils.checkNetwork(fragment, false)) {
            // The retry posts itself again each time, so checks keep running every 500 ms with no
            // limit until the network check passes.
            fragment.mainHandler.postDelayed({ loadWhenReady(fragment) }, 500L)
        } else {
            AppCoroutineScope.launch(Dispatchers.IO) { LoadMoreCoroutine(fragment).run() }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        when (a) {
            4 -> {
                val fragment = b as TaskCompletionSource<Any?>
                // A task that failed without an exception, such as a cancelled one, sets a
                // cancellation on the source.
                if (task.isSuccessful()) {
                    fragment.setResult(task.getResult())
                } else if (task.getException() != null) {
                    fragment.setException(task.getException()!!)
                } else {
                    fragment.setException(CancellationException())
                }
                return null
            }
            else -> {
                val fragment = b as StorageReference
                if (!task.isSuccessful) {
                    val exception = task.exception
                    if (exception != null) {
                        throw exception
                    }
                }
                // The download URL task itself is the continuation's result, so callers get a task
                // to chain on rather than a URI.
                return fragment.downloadUrl
            }
        }
    }
}
