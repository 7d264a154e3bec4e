/*
 * Drives a CameraX camera for preview, photo capture, focus, zoom and flash, and leaves the
 * concrete use cases to subclasses through buildUseCases. A lifecycle observer ties the camera to
 * the screen: pause marks the engine paused and unbinds the last use cases, resume rebinds, and
 * destroy shuts down the capture executor and frees the shutter sound. bindCamera fetches the
 * camera provider asynchronously and binds the selected lens. Zoom, focus and flash then act on
 * the camera from that bind and do nothing while it is null. bufferCapture takes a photo on a
 * background executor, squares and rotates it, and writes it as a JPEG, reporting progress through
 * CaptureCallback.
 */
package locket.live.ui.photo.camera

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.annotation.WorkerThread
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.MeteringPointFactory
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.core.ActivityUtils
import java.io.FileOutputStream
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.AndroidUtils
import kotlin.math.max
import kotlin.math.min
import locket.live.ui.ViewPagerChange
import locket.live.utils.SharedFlowBus

/**
 * The lifecycle passed in drives binding and release, while lifecycleOwner is the owner the camera
 * is bound to.
 */
abstract class CameraEngine(
    val context: Context,
    val lifecycleOwner: LifecycleOwner,
    lifecycle: Lifecycle,
    val previewView: View
) {
    /**
     * Set by the bind listener and kept, so onPause can unbind through the same provider.
     */
    var cameraProvider: ProcessCameraProvider? = null
    var camera: Camera? = null
    var imageCapture: ImageCapture? = null
    /**
     * Guards writes to paused and imageExecutor; CaptureCleanupTask takes the same lock.
     */
    val lock = Any()
    var imageExecutor: ExecutorService? = null
    /**
     * The last set returned by buildUseCases; onPause unbinds exactly these.
     */
    var useCases: Array<UseCase>? = null
    var lensFacing: Int =
        CameraSelector.LENS_FACING_FRONT
    /**
     * The last zoom applied. It is reset to 1 on a lens switch and when the pager leaves position
     * 1, and setupZoomLabel applies it again.
     */
    var zoomRatio: Float = 1.0f
    var flashMode: Int = ImageCapture.FLASH_MODE_OFF
    /**
     * Scale of the previous pinch step, where 0 means there is none; bindCamera resets it.
     */
    var pinchScale: Float = 0.0f
    /**
     * True from onPause until the next bindCamera; while it is set, the bind listener skips
     * binding.
     */
    var paused = false
    /**
     * Created lazily by onShutter and released in onDestroy.
     */
    private var shutterSound: android.media.MediaActionSound? = null
    /**
     * Makes sure setupZoomLabel registers its pager observer only once.
     */
    private var zoomObserved = false

    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun onPause(owner: LifecycleOwner) {
                synchronized(lock) {
                    paused = true
                }
                // Read into a local so the null check and the unbind see the same array.
                val useCases =
                    useCases
                if (useCases != null) {
                    // Only the use cases from the last bind are unbound; the provider stays cached
                    // for resume.
                    cameraProvider?.unbind(*useCases)
                }
            }

            override fun onResume(owner: LifecycleOwner) {
                bindCamera()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                // The executor is shut down and its reference cleared.
                synchronized(lock) {
                    imageExecutor?.shutdown()
                    imageExecutor = null
                }
                // If onShutter is called after this, it creates a new sound.
                shutterSound?.release()
                shutterSound = null
            }
        })
    }

    /**
     * Called on the main thread each time the provider is ready; the returned array is bound with
     * the current lens and kept for unbinding.
     */
    abstract fun buildUseCases(cameraProvider: ProcessCameraProvider): Array<UseCase>


    /**
     * Resets the zoom, flips the lens and rebinds. It returns true when the back lens is now
     * selected: going from front to back returns true.
     */
    open fun switchCamera(): Boolean {
        zoomRatio = 1.0f
        lensFacing = if (lensFacing == CameraSelector.LENS_FACING_BACK) {
            CameraSelector.LENS_FACING_FRONT
        } else {
            CameraSelector.LENS_FACING_BACK
        }
        bindCamera()
        return lensFacing == CameraSelector.LENS_FACING_BACK
    }

    /** Plays the system shutter sound as a photo is taken. */
    fun onShutter() {
        val sound = shutterSound ?: android.media.MediaActionSound().also { shutterSound = it }
        sound.play(android.media.MediaActionSound.SHUTTER_CLICK)
    }

    /**
     * A 1 by 1 factory makes (0.5, 0.5) the centre of the surface. Autofocus there cancels itself
     * after two seconds, and the camera then goes back to its default focus.
     */
    fun focusAtCenter() {
        val meteringPointFactory: MeteringPointFactory = SurfaceOrientedMeteringPointFactory(
            1f,
            1f
        )
        val centerWidth = 0.5f
        val centerHeight = 0.5f
        val autoFocusPoint = meteringPointFactory.createPoint(centerWidth, centerHeight)
        try {
            val action = FocusMeteringAction.Builder(
                autoFocusPoint, FocusMeteringAction.FLAG_AF
            ).apply {
                setAutoCancelDuration(2, TimeUnit.SECONDS)
            }.build()
            camera?.cameraControl?.startFocusAndMetering(action)
        } catch (e: CameraInfoUnavailableException) {
            AndroidUtils.logWarning("ERROR", "cannot access camera")
        }
    }

    /**
     * Takes x and y in preview view pixels, because the factory is sized to the view: a tap at
     * (540, 960) on a 1080 by 1920 view is the centre. Auto-cancel is disabled, so this focus
     * holds until another focus action replaces it.
     */
    fun focusAt(x: Float, y: Float) {
        val factory = SurfaceOrientedMeteringPointFactory(
            previewView.width.toFloat(),
            previewView.height.toFloat()
        )
        val point = factory.createPoint(x, y)
        try {
            camera?.cameraControl?.startFocusAndMetering(
                FocusMeteringAction.Builder(
                    point,
                    FocusMeteringAction.FLAG_AF
                ).apply {
                    disableAutoCancel()
                }.build()
            )
        } catch (e: CameraInfoUnavailableException) {
            AndroidUtils.logWarning("ERROR", "cannot access camera")
        }
    }

    /**
     * Clears paused and the pinch state, then binds only if CAMERA permission is held; without it,
     * nothing is bound until a later call. The provider future completes asynchronously, and its
     * listener runs on the main executor.
     */
    @SuppressLint("RestrictedApi")
    fun bindCamera() {
        synchronized(lock) {
            paused = false
        }
        pinchScale = 0.0f
        if (!ActivityUtils.hasPermission(
                context,
                Manifest.permission.CAMERA
            )
        ) {
            return
        }
        val cameraProviderFuture =
            ProcessCameraProvider.getInstance(context)
        cameraProviderFuture.addListener(
            {
                // Checked again here because onPause may run between the request and the
                // completion of the future.
                if (!paused) {
                    val cameraProvider = cameraProviderFuture.get()
                    this.cameraProvider = cameraProvider
                    val useCases = buildUseCases(cameraProvider)
                    this.useCases = useCases
                    val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
                    // Zoom, focus and capture use the camera returned here from then on.
                    camera = cameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, *useCases)
                }
            },
            ContextCompat.getMainExecutor(
                context
            )
        )
    }

    /**
     * Has no effect until a bind has set camera.
     */
    fun setZoom(ratio: Float) {
        camera?.cameraControl?.setZoomRatio(ratio)
    }

    /**
     * Applies the stored zoom again and shows it with one decimal, dropping a zero decimal: 2.0
     * shows "2X" and 1.46 shows "1.5X".
     */
    fun setupZoomLabel(zoomTv: TextView) {
        // Called on every bind and flip, so the observer is added only once per engine.
        if (!zoomObserved) {
            zoomObserved = true
            // When the pager leaves position 1, the stored ratio becomes 1; it is applied the next
            // time this method runs.
            SharedFlowBus.asLiveData(ViewPagerChange::class.java).observe(lifecycleOwner) {
                if ((it as ViewPagerChange).currentPos != 1) {
                    zoomRatio = 1.0f
                }
            }
        }
        setZoom(zoomRatio)
        // The value is rounded to one decimal before the whole-number test, so 1.96 becomes 2.0
        // and shows "2X".
        val formattedZoom = String.format(Locale.US, "%.1f", zoomRatio).toFloat()
        if (formattedZoom % 1 == 0f) {
            zoomTv.text = "${formattedZoom.toInt()}X"
        } else {
            zoomTv.text = "${String.format(Locale.US, "%.1f", formattedZoom)}X"
        }
    }

    /**
     * Multiplies the camera's current zoom by a pinch scale factor, clamps it to the camera's
     * range and updates the label. For zoom 2.0, scale 1.1 and range 1 to 8 the result is 2.2,
     * shown as "2.2X"; for zoom 8.0 and scale 1.2, 9.6 is clamped to 8 and shown as "8X". Nothing
     * happens before a bind or while zoomState has no value.
     */
    fun zoomBy(zoomTv: TextView, scale: Float) {
        camera?.let { camera ->
            val zoomState = camera.cameraInfo.zoomState.value
            zoomState?.let { zoomState ->
                val currentZoom = zoomState.zoomRatio
                val maxZoom = zoomState.maxZoomRatio
                val minZoom = zoomState.minZoomRatio

                // Example: a previous step of 1.05 and this step of 0.97 give signs + and -, whose
                // product is negative, so this step is skipped.
                var newScale = scale
                // A step whose direction (spread above 1, pinch below 1) is opposite to the
                // previous one is dropped. pinchScale becomes 0, so the next step always applies.
                if (pinchScale != 0.0f && Math.signum(scale - 1f) * Math.signum(pinchScale - 1f) < 0f) {
                    // the pinch changed direction: skip this step
                    newScale = 0.0f
                } else {
                    val newZoom = max(min(currentZoom * scale, maxZoom), minZoom)

                    val zoomString = String.format(Locale.US, "%.1f", newZoom).toFloat()

                    if (zoomString % 1 == 0f) {
                        zoomTv.text = "${zoomString.toInt()}X"
                    } else {
                        zoomTv.text = "${String.format(Locale.US, "%.1f", zoomString)}X"
                    }
                    zoomRatio = newZoom
                    camera.cameraControl.setZoomRatio(newZoom)
                }

                // Stored so the next call can compare directions; a step of exactly 1 has sign 0
                // and never causes a skip.
                pinchScale = newScale
            }
        }
    }

    /**
     * Switches only between on and off: any other mode counts as off and becomes on. The new mode
     * is applied at once to the current capture use case, if there is one.
     */
    fun toggleFlash() {
        flashMode = if (flashMode == ImageCapture.FLASH_MODE_ON) {
            ImageCapture.FLASH_MODE_OFF
        } else {
            ImageCapture.FLASH_MODE_ON
        }
        imageCapture?.flashMode = flashMode
    }

    fun isFlashOn(): Boolean {
        return flashMode == ImageCapture.FLASH_MODE_ON
    }

    /**
     * Calls onStart2 first, then onProcessing on the capture executor, then onSaved or onFailure.
     * If imageCapture is null, no callback follows onStart2.
     */
    fun bufferCapture(path: String, callback: CaptureCallback) {
        callback.onStart2()
        val executor = imageExecutor
        // Recreate the executor when it was cleared or shut down by onDestroy or cleanup.
        if (executor == null || executor.isShutdown || executor.isTerminated) {
            imageExecutor = Executors.newSingleThreadExecutor()
        }
        try {
            // takePicture runs its callback on this executor, so decoding, cropping and writing
            // the file all happen off the main thread.
            imageExecutor?.let { captureExecutor ->
                imageCapture?.takePicture(
                    captureExecutor,
                    object : ImageCapture.OnImageCapturedCallback() {
                        @SuppressLint("RestrictedApi")
                        override fun onCaptureSuccess(image: ImageProxy) {
                            super.onCaptureSuccess(image)
                            callback.onProcessing()

                            // Plane 0 holds the whole encoded JPEG, so its bytes can be decoded
                            // directly with BitmapFactory.
                            val buffer =
                                image.planes[0].buffer
                            val bytes = ByteArray(buffer.remaining())
                            buffer[bytes]
                            val degree =
                                image.imageInfo.rotationDegrees
                            var bitmap: Bitmap =
                                BitmapFactory.decodeByteArray(
                                    bytes, 0, bytes.size
                                )

                            // crop the centre square
                            if (image.width != image.height) {
                                // Crops the longer side evenly around the centre, with shr 1
                                // halving the difference. For 4000 by 3000, diff is 500 and the
                                // rect is (500, 0, 3500, 3000), a 3000 square.
                                val squareRect = if (image.height > image.width) {
                                    val diff = (image.height - image.width) shr 1
                                    Rect(0, diff, image.width, image.width + diff)
                                } else {
                                    val diff = (image.width - image.height) shr 1
                                    Rect(diff, 0, image.height + diff, image.height)
                                }
                                bitmap = Bitmap.createBitmap(
                                    bitmap,
                                    squareRect.left,
                                    squareRect.top,
                                    squareRect.width(),
                                    squareRect.height()
                                )
                            }
                            AndroidUtils.logWithLevel("ROBIN", "degree: $degree", 4)
                            // the front camera image is mirrored
                            val reverse =
                                lensFacing == CameraSelector.LENS_FACING_FRONT
                            val matrix = Matrix()
                            // For the front lens, the result is a rotation by 360 minus degree (or
                            // 180 when degree is 0) followed by a vertical flip; at degree 0 that
                            // pair mirrors the image left to right. The back lens is only rotated
                            // by degree.
                            if (reverse) {
                                matrix.postScale(-1f, 1f)
                                if (degree == 0) {
                                    matrix.setRotate(180f)
                                } else {
                                    matrix.setRotate((360 - degree).toFloat())
                                }
                                matrix.postScale(1f, -1f)
                            } else {
                                matrix.setRotate(degree.toFloat())
                            }

                            // A filter value of true smooths the transformed pixels. createBitmap
                            // may return the same bitmap when the matrix changes nothing, which is
                            // why the source is recycled only when they differ.
                            val tempBitmap =
                                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

                            if (tempBitmap != bitmap) {
                                bitmap.recycle()
                                bitmap = tempBitmap
                            }

                            // Releases the capture image once its pixels are decoded, before the
                            // slower file write.
                            image.close()
                            // The stream is closed even if compress throws. In that case onFailure
                            // is called instead of onSaved.
                            try {
                                FileOutputStream(path).use {
                                    // Writes JPEG at quality 90 and replaces any file already at
                                    // path.
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)
                                }
                            } catch (e: Exception) {
                                callback.onFailure(e)
                                return
                            }
                            callback.onSaved(path)
                        }

                        // A capture error goes straight to onFailure, with no onProcessing call
                        // before it.
                        override fun onError(exception: ImageCaptureException) {
                            super.onError(exception)
                            callback.onFailure(exception)

                        }
                    })
            }
        } catch (e: Exception) {
            // Catches exceptions thrown while the capture is being started, not those raised
            // inside the capture callbacks.
            callback.onFailure(e)
        }

    }

    /**
     * Progress hooks for bufferCapture. onStart2 is called directly from bufferCapture, and the
     * others are called from the capture callbacks on the capture executor.
     */
    interface CaptureCallback {
        @WorkerThread
        fun onStart2()

        fun onProcessing()

        @WorkerThread
        fun onSaved(path: String)

        @WorkerThread
        fun onFailure(throwable: Throwable)
    }
}
