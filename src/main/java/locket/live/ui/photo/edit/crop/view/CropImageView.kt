/*
 * Keeps the bitmap in an ImageView driven by displayMatrix, with the overlay stacked above it.
 * updateLayout computes the fitted on-screen rectangle fitRect and hands it to the overlay as
 * image bounds. applyMatrix then places the image at fitRect shifted by the pan, clamped so the
 * crop window stays over the image. Drags change only the pan, while rotateImage and a new load
 * replace the bitmap and refit it. getCroppedImage maps the window back through the inverse matrix
 * to bitmap pixels.
 */
package locket.live.ui.photo.edit.crop.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * Shows an image under a crop window (overlayView). Dragging moves the image behind the window,
 * rotateImage turns it, and getCroppedImage returns the part the window covers.
 */
class CropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    interface CropListener {
        fun onImageLoaded()
    }

    private val imageView = ImageView(context)
    val overlayView = CropOverlayView(context)
    var bitmapLoadTask: BitmapLoadTask? = null
    var cropListener: CropListener? = null
    var degreesRotated = 0
    /**
     * Multiplies the fit factor, where 1 means the image just fits the view.
     */
    var scale = 1f
    var translateX = 0f
    var translateY = 0f
    val defaultScaleType = ImageView.ScaleType.FIT_CENTER
    var scaleType = defaultScaleType
    var isRotated = false
    var isFlipped = false
    private var bitmap: Bitmap? = null
    private var onSetImageUriComplete: ((CropImageView, Uri, Exception?) -> Unit)? = null
    private val displayMatrix = Matrix()
    private val fitRect = RectF()
    private var lastX = 0f
    private var lastY = 0f

    init {
        // MATRIX scaling makes the ImageView use the imageMatrix set in applyMatrix.
        imageView.scaleType = ImageView.ScaleType.MATRIX
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Added second, so the overlay draws above the image.
        addView(overlayView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setImageUriAsync(uri: Uri) {
        bitmapLoadTask?.cancel(true)
        bitmapLoadTask = BitmapLoadTask(this, uri).also { it.execute() }
    }

    fun setOnSetImageUriCompleteListener(listener: (CropImageView, Uri, Exception?) -> Unit) {
        onSetImageUriComplete = listener
    }

    fun setFixedAspectRatio(fixed: Boolean) {
        overlayView.fixedAspectRatio = fixed
        overlayView.resetCrop()
    }

    fun clearImage() {
        bitmap = null
        imageView.setImageBitmap(null)
        // Empty bounds empty the crop window, so the overlay draws nothing and getCroppedImage
        // returns null.
        overlayView.setImageBounds(RectF())
    }

    /** Shows a decoded bitmap, first turning it upright by its EXIF rotation. */
    fun setLoadedBitmap(loaded: Bitmap?, imageResource: Int, uri: Uri?, sampleSize: Int, rotation: Int) {
        bitmap = loaded?.let { rotate(it, rotation) }
        imageView.setImageBitmap(bitmap)
        // Before the first layout the size is 0 and updateLayout returns at once. onSizeChanged
        // fits the image later.
        updateLayout(width, height, true, false)
        if (uri != null) onSetImageUriComplete?.invoke(this, uri, null)
    }

    /** Turns the image by degrees (a multiple of 90) and fits it again. */
    fun rotateImage(degrees: Int) {
        val current = bitmap ?: return
        bitmap = rotate(current, degrees)
        // Keeps the value in 0..359. For example, 0 plus -90 gives -90 % 360 = -90, then +360 and
        // % 360 give 270.
        degreesRotated = ((degreesRotated + degrees) % 360 + 360) % 360
        isRotated = degreesRotated != 0
        // The old pan belongs to the previous orientation, so it is reset before refitting.
        translateX = 0f
        translateY = 0f
        imageView.setImageBitmap(bitmap)
        updateLayout(width, height, true, false)
    }

    private fun rotate(source: Bitmap, degrees: Int): Bitmap {
        if (degrees % 360 == 0) return source
        val m = Matrix().apply { postRotate(degrees.toFloat()) }
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, m, true)
    }

    /**
     * Fits the image into width x height (scaled by scale), re-centres the crop window on it when
     * center is set, and moves the image by the pan offset.
     */
    fun updateLayout(width: Int, height: Int, center: Boolean, animate: Boolean) {
        val b = bitmap
        if (b == null || width == 0 || height == 0) return
        // A 1080x1920 view and a 3000x2000 bitmap give min(0.36, 0.96) = 0.36. The image is then
        // 1080x720 and fitRect is (0, 600, 1080, 1320).
        val fit = minOf(width.toFloat() / b.width, height.toFloat() / b.height) * scale
        val w = b.width * fit
        val h = b.height * fit
        fitRect.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2)
        // setImageBounds resets the crop window, so any window the user set is rebuilt whenever
        // center is true.
        if (center || overlayView.cropRect.isEmpty) overlayView.setImageBounds(fitRect)
        applyMatrix(fit)
    }

    private fun applyMatrix(fit: Float) {
        val crop = overlayView.cropRect
        // The pan is limited to half the gap between image and window, for example ±180 for a
        // 1080-wide image with a 720-wide window. coerceIn throws if the window is larger than
        // fitRect on either side.
        translateX = translateX.coerceIn(-(fitRect.width() - crop.width()) / 2, (fitRect.width() - crop.width()) / 2)
        translateY = translateY.coerceIn(-(fitRect.height() - crop.height()) / 2, (fitRect.height() - crop.height()) / 2)
        displayMatrix.setScale(fit, fit)
        displayMatrix.postTranslate(fitRect.left + translateX, fitRect.top + translateY)
        imageView.imageMatrix = displayMatrix
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateLayout(w, h, true, false)
    }

    /**
     * Every touch goes to this view's own onTouchEvent, so the children never get it.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val b = bitmap ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> overlayView.setCropActive(true)
            MotionEvent.ACTION_MOVE -> {
                translateX += event.x - lastX
                translateY += event.y - lastY
                // fitRect width over bitmap width recovers the fit factor from updateLayout.
                applyMatrix(fitRect.width() / b.width)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> overlayView.setCropActive(false)
        }
        // These update on every event, including down, so the first move is measured from the
        // touch-down point.
        lastX = event.x
        lastY = event.y
        return true
    }

    /** The part of the image under the crop window, or null before an image is shown. */
    fun getCroppedImage(): Bitmap? {
        val b = bitmap ?: return null
        val inverse = Matrix()
        if (overlayView.cropRect.isEmpty || !displayMatrix.invert(inverse)) return null
        val r = RectF(overlayView.cropRect)
        // In the example above, crop (0, 600, 1080, 1320) maps back to (0, 0, 3000, 2000) in
        // bitmap pixels.
        inverse.mapRect(r)
        // The clamps keep the region inside the bitmap and at least one pixel on each side.
        val left = r.left.toInt().coerceIn(0, b.width - 1)
        val top = r.top.toInt().coerceIn(0, b.height - 1)
        val w = r.width().toInt().coerceIn(1, b.width - left)
        val h = r.height().toInt().coerceIn(1, b.height - top)
        return Bitmap.createBitmap(b, left, top, w, h)
    }
}
