// Kept out of the build: library-internal lambda bodies the shrinker merged into DispatchContinuation; they reference the libraries' private internals, and each library runs its own copy.
package androidx.camera.core.internal

import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import com.facebook.login.LoginClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.storage.q_2
import com.google.firebase.storage.r_2
import com.google.firebase.storage.t_2

import persistence.EventStore

// DispatchContinuation's library bodies are interface methods, not when cases, so they stand here in DispatchContinuation's own shape.
internal class fLibraryCases(@JvmField public val b: Any?) : CallbackToFutureAdapter.Resolver<Any?>, InputConnectionCompat.OnCommitContentListener,
    LoginClient.c_2, EventStore.DatabaseFunction<Any?, Any?>, t_2.a_2<Any?, q_2.a_2> {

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
}
