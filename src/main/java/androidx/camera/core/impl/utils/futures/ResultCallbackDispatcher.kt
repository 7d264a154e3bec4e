/*
 * Implements four callback interfaces in one class: the int field a picks which body runs, and b
 * holds the object that body casts and acts on. As a future resolver it forwards a
 * ListenableFuture held in b into the completer. As a fragment result listener it passes the key
 * and bundle to b, a two-argument function. As an activity result callback, a of 4 handles a
 * capture result for the picker camera screen and any other value handles a path returned to the
 * editor. As a task continuation, a of 2 counts down a latch and any other value turns a response
 * bundle into a registration id or an IOException.
 */
package androidx.camera.core.impl.utils.futures

import android.app.Activity
import android.os.Bundle
import android.util.Log

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.FragmentResultListener

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task


import java.io.IOException
import java.util.concurrent.CountDownLatch

import locket.live.base.LocketBaseActivity
import locket.live.databinding.ActivityEditBinding
import locket.live.picker.crop.CropPickMediaFragment
import locket.live.picker.ui.PickerCameraActivity
import locket.live.ui.photo.edit.EditActivity
import locket.live.ui.photo.edit.painter.brush.BrushOperation

import brushdialog.Mosaic

// [a] selects which callback body runs; [b] is the captured target.
public class ResultCallbackDispatcher(
    @JvmField public val b: Any?,
    @JvmField public val a: Int
) : CallbackToFutureAdapter.Resolver<Any?>, FragmentResultListener, Continuation<Any?, Any?>,
    ActivityResultCallback<Any?> {

    /**
     * Links the completer to the future in b so that future's outcome completes the adapter's
     * future, and returns null as the debug tag.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        Futures.propagate(b as com.google.common.util.concurrent.ListenableFuture<Any?>, completer)
        return null
    }

    override fun onActivityResult(result: Any?) {
        when (a) {
            4 -> {
                val activity = b as PickerCameraActivity
                val success = result as Boolean
                // Only a true result with a pending URI opens the crop fragment and returns early;
                // a false result or a null URI falls through to cancel and finish.
                if (success) {
                    val uri = activity.pendingUri
                    if (uri != null) {
                        val callback = PickerCameraActivity.ResultCallback(activity)
                        LocketBaseActivity.showFragment(activity, CropPickMediaFragment.Companion.create(uri, callback, false), true)
                        return
                    }
                }
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }
            else -> {
                val activity = b as EditActivity
                val activityResult = result as ActivityResult
                // A result other than RESULT_OK, missing data or a missing path extra leaves the
                // editor unchanged.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    activityResult.data?.let { data ->
                        data.getStringExtra("path")?.let { path ->
                            activity.workingPath = path
                            // Resets every path with brush type 2 in the completed brush
                            // operations, then releases the shared Mosaic bitmaps and paints
                            // before the view gets the bitmap loaded for the new working path.
                            val operationStack = activity.bottomDialogController.doneStack
                            for (operation in operationStack) {
                                if (operation !is BrushOperation) continue
                                for (element in operation.brushElement.pathList) {
                                    if (element.style.brushType != 2) continue
                                    element.serializablePath.reset()
                                }
                            }
                            // Each bitmap is recycled while its reference is still set, and only
                            // then cleared.
                            Mosaic.mosaicBitmap?.recycle()
                            Mosaic.mosaicBitmap = null
                            Mosaic.mosaicMaskPaint = null
                            Mosaic.mosaicPaint = null
                            Mosaic.mosaicLayer?.recycle()
                            Mosaic.mosaicLayer = null
                            (activity.binding as ActivityEditBinding).cameraView.setSourceBitmap(activity.loadBitmap())
                        }
                    }
                }
            }
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        @Suppress("UNCHECKED_CAST")
        (b as (String, Bundle) -> Unit).invoke(requestKey, result)
    }

    override fun then(task: Task<Any?>): Any? {
        when (a) {
            2 -> {
                val latch = b as CountDownLatch
                latch.countDown()
                return null
            }
            else -> {
                // A null result bundle is reported the same way as an unavailable service.
                val bundle = task.getResult(IOException::class.java) as Bundle?
                    ?: throw IOException("SERVICE_NOT_AVAILABLE")

                // A registration_id value wins, and an unregistered value is used only when it is
                // absent; if both are missing, an error of RST becomes INSTANCE_ID_RESET, any
                // other error text becomes the message, and a bundle with neither is logged with a
                // stack trace and reported as SERVICE_NOT_AVAILABLE.
                var registrationId: String? = bundle.getString("registration_id")
                if (registrationId == null) {
                    registrationId = bundle.getString("unregistered")
                    if (registrationId == null) {
                        val error = bundle.getString("error")
                        if ("RST" == error) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (error != null) {
                            throw IOException(error)
                        }
                        Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
                return registrationId
            }
        }
    }
}
