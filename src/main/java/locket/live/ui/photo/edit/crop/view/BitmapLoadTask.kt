/*
 * Decodes an image from a content URI off the main thread and hands it to a CropImageView. The
 * constructor keeps the view weakly, along with its context and a target size taken from the
 * screen. doInBackground decodes a bitmap sampled to that size and reads the EXIF orientation from
 * a second stream. It packs the bitmap, sample size and rotation, or any exception, into a
 * LoadResult. onPostExecute then installs that result in the view if the view still exists and the
 * task is not cancelled, and otherwise recycles the bitmap.
 */
package locket.live.ui.photo.edit.crop.view

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import androidx.exifinterface.media.ExifInterface
import java.lang.ref.WeakReference

/**
 * This task is responsible for loading the bitmap without blocking the UI.
 */
class BitmapLoadTask(view: CropImageView, val uri: Uri) : AsyncTask<Void, Void, Any?>() {
    val context: Context
    /**
     * A weak reference lets the view be garbage-collected while the decode runs; it is read again
     * only in onPostExecute.
     */
    val viewRef: WeakReference<CropImageView>
    val viewWidth: Int
    val viewHeight: Int

    init {
        viewRef = WeakReference(view)
        context = view.context
        val displayMetrics = view.resources.displayMetrics
        val density = displayMetrics.density
        // On dense screens the target size is the screen's pixel size divided by density. For
        // example, 1080 px wide at density 3.0 gives 1080 × (1/3) = 360. At density 1 or below,
        // the full pixel size is kept.
        val sampleSize = if (density > 1)
            (1 / displayMetrics.density).toDouble()
        else
            1.0
        viewWidth = (displayMetrics.widthPixels * sampleSize).toInt()
        viewHeight = (displayMetrics.heightPixels * sampleSize).toInt()
    }

    override fun doInBackground(vararg params: Void?): Any? {
        try {
            // Cancellation is checked before and after the decode, so a task cancelled mid-decode
            // discards its bitmap and returns null.
            if (!isCancelled) {
                val decodeResult = BitmapUtils.decodeSampledBitmap(context, uri, viewWidth, viewHeight)
                if (isCancelled) {
                    return null
                }

                // Read the EXIF orientation to know how far the image is rotated
                var exifInterface: ExifInterface? = null
                // Failing to open or parse EXIF is ignored and leaves exifInterface null, which
                // makes the rotation 0 instead of failing the load.
                try {
                    val stream = context.contentResolver.openInputStream(uri)
                    if (stream != null) {
                        exifInterface = ExifInterface(stream)
                        try {
                            stream.close()
                        } catch (ignored: Exception) {
                        }
                    }
                } catch (ignored: Exception) {
                }

                val degrees = if (exifInterface != null) {
                    val orientation = exifInterface.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL
                    )
                    // Only the three pure rotation tags are mapped; mirrored, transposed or
                    // unknown orientations all count as 0 degrees.
                    when (orientation) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> 90
                        ExifInterface.ORIENTATION_ROTATE_180 -> 180
                        ExifInterface.ORIENTATION_ROTATE_270 -> 270
                        else -> 0
                    }
                } else {
                    0
                }
                val rotateResult = BitmapUtils.RotateResult(decodeResult.bitmap, degrees)
                return LoadResult(uri, rotateResult.bitmap, decodeResult.sampleSize, rotateResult.degrees)
            }
        } catch (e: Exception) {
            // Any decode exception becomes a LoadResult with a null bitmap, sample size 0 and
            // rotation 0, carrying the error.
            return LoadResult(uri, e)
        }

        // Reached only when the task was already cancelled before decoding started.
        return null
    }

    override fun onPostExecute(result: Any?) {
        if (result is LoadResult) {
            // The view is treated as gone when the task is cancelled or the weak reference has
            // been cleared.
            val view = if (!isCancelled) viewRef.get() else null
            if (view != null) {
                // The view's task reference is cleared and its old image removed even on error, so
                // a failed load leaves the view empty. The listener is still notified.
                view.bitmapLoadTask = null
                view.clearImage()
                if (result.error == null) {
                    view.degreesRotated = result.rotation
                    view.setLoadedBitmap(
                            result.bitmap,
                            0,
                            result.uri,
                            result.sampleSize,
                            result.rotation
                    )
                }
                view.cropListener?.onImageLoaded()
            } else {
                // Nobody will display this bitmap, so its memory is released here; on an error
                // result the bitmap is null and nothing happens.
                result.bitmap?.recycle()
            }
        }
    }


    /**
     * Bitmap loading result: bitmap and info required to display it correctly.
     */
    class LoadResult(
            val uri: Uri,
            val bitmap: Bitmap?,
            val sampleSize: Int,
            val rotation: Int
    ) {

        /**
         * Set only through the error constructor, so a non-null error always comes with a null
         * bitmap.
         */
        var error: Exception? = null
            private set

        constructor(uri: Uri, error: Exception) : this(uri, null, 0, 0) {
            this.error = error
        }
    }
}
