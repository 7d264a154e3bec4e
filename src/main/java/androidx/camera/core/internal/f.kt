package androidx.camera.core.internal

import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.j
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat

import com.facebook.login.LoginClient
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.q_2
import com.google.firebase.storage.r_2
import com.google.firebase.storage.t_2

import app.core.AppCoroutineScope
import common.ReadinessChecker

import listener.ActionListener

import locket.live.databinding.ShareVideoSelectViewBinding
import locket.live.ui.history.sharevideo.LoadMoreCoroutine
import locket.live.ui.history.sharevideo.ShareVideoSelectActivity

import persistence.EventStore
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

// [a] selects which callback body runs; [b] is the captured target.
public class f(
    @JvmField public val b: Any?,
    @JvmField public val a: Int
) : CallbackToFutureAdapter.Resolver<Any?>, InputConnectionCompat.OnCommitContentListener,
    LoginClient.c_2, EventStore.DatabaseFunction<Any?, Any?>, Continuation<Any?, Any?>,
    t_2.a_2<Any?, q_2.a_2>, ActionListener {

    override fun a() {
        val fragment = b as ShareVideoSelectActivity
        val sizeHelper = fragment.adapter.itemLayout().sizeHelper
        val rvPhoto = (fragment.binding as ShareVideoSelectViewBinding).rvPhoto
        // The list scrolls by exactly one item's height.
        val scrollBy = sizeHelper.findItemView(rvPhoto).layoutParams.height
        (fragment.binding as ShareVideoSelectViewBinding).rvPhoto.smoothScrollBy(0, scrollBy)
        // Retry later until ready, otherwise start loading in the background.
        if (!ReadinessChecker.isReady(fragment, false)) {
            // While the checker reports not ready, this posts another attempt every 500 ms.
            fragment.mainHandler.postDelayed(j(fragment, 11), 500L)
        } else {
            AppCoroutineScope.launch(Dispatchers.IO) { LoadMoreCoroutine(fragment).run() }
        }
    }

    override fun apply(input: Any?): Any? {
        val fragment = b as EventStore
        val db = input as SQLiteDatabase
        // Dropped-event rows are cleared first, then the upload time is set from the store's
        // clock. The numeric time is concatenated straight into the SQL.
        db.compileStatement("DELETE FROM log_event_dropped").execute()
        val statement = db.compileStatement(
            "UPDATE global_log_event_state SET last_metrics_upload_ms=" + fragment.clock.getTime()
        )
        statement.execute()
        return null
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val fragment = b as YuvToJpegProcessor
        return YuvToJpegProcessor.a(fragment, completer)
    }

    override fun b(listener: Any?, result: q_2.a_2) {
        val fragment = b as q_2<Any?>
        val completeListener = listener as OnCompleteListener<Any?>
        // This call always runs before the listener sees the task.
        r_2.c.b(fragment)
        completeListener.onComplete(fragment)
    }

    override fun onCommitContent(
        inputContentInfo: InputContentInfoCompat,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        return InputConnectionCompat.a(b as View, inputContentInfo, flags, opts)
    }

    override fun then(task: Task<Any?>): Any? {
        when (a) {
            4 -> {
                val fragment = b as TaskCompletionSource<Any?>
                // A task that failed without an exception, such as a cancelled one, leaves the
                // source unset.
                if (task.isSuccessful()) {
                    fragment.setResult(task.getResult())
                } else if (task.getException() != null) {
                    fragment.setException(task.getException()!!)
                }
                return null
            }
            else -> {
                val fragment = b as StorageReference
                // A failed task rethrows its own exception, so the continuation fails with the
                // same cause.
                if (!task.isSuccessful) {
                    val exception = task.exception
                    if (exception != null) {
                        throw exception
                    }
                }
                return fragment.downloadUrl
            }
        }
    }
}
