/*
 * Each setter stores its value and calls requestRender, which invalidates the view and, when a
 * snapshot is armed, also renders once off-screen. render builds one colour matrix per pass by
 * chaining, in order, the filter's matrix, saturation, hue and the brightness shift, each acting
 * on the output of the one before. Flips and the half turn transform the canvas only around the
 * bitmap draw. The vignette shade is painted afterwards over the finished image.
 */
package locket.live.ui.photo.edit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import brushdialog.Mosaic
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import locket.live.ui.photo.edit.painter.adjust.MagiFilterType
import render.BitmapCallback

/**
 * Edit preview: draws the source bitmap (or its mosaic layer) through the chosen filter (a colour matrix, a flip or a
 * rotation, a vignette; filters without a canvas form draw unfiltered), then applies brightness,
 * saturation and hue (each 0..100, 50 = unchanged). With snapshotEnabled the next render is drawn
 * into a bitmap and handed to snapshotCallback on the main thread.
 */
class ImageFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    var snapshotCallback: BitmapCallback? = null
    /**
     * Cleared on first use, so each arming yields at most one snapshot. While the view has no size
     * it stays armed.
     */
    @Volatile
    var snapshotEnabled = false
    private var source: Bitmap? = null
    private var filterType = MagiFilterType.ORIGINAL
    private var brightness = 50
    private var saturation = 50
    private var hue = 50
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)

    fun setSourceBitmap(bitmap: Bitmap?) {
        source = bitmap
        requestRender()
    }

    fun setFilterEffect(type: MagiFilterType) {
        filterType = type
        requestRender()
    }

    /**
     * Setters take 0..100, and these return the offset from neutral, -50..50. For example, a
     * brightness of 80 reads as 30.
     */
    fun getBrightnessDisplay(): Int = brightness - 50
    fun getSaturationDisplay(): Int = saturation - 50
    fun getHueDisplay(): Int = hue - 50

    fun setBrightness(value: Int) {
        brightness = value
        requestRender()
    }

    fun setSaturation(value: Int) {
        saturation = value
        requestRender()
    }

    fun setHue(value: Int) {
        hue = value
        requestRender()
    }

    /**
     * The snapshot is drawn synchronously on the calling thread and handed over through post. With
     * no callback set, the flag is still cleared and no bitmap is made.
     */
    fun requestRender() {
        postInvalidate()
        if (snapshotEnabled && width > 0 && height > 0) {
            snapshotEnabled = false
            val callback = snapshotCallback ?: return
            val snapshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            render(Canvas(snapshot))
            post { callback.onBitmapReady(snapshot) }
        }
    }

    override fun onDraw(canvas: Canvas) = render(canvas)

    private fun render(canvas: Canvas) {
        canvas.drawColor(Color.BLACK)
        // A mosaic stroke's layer is the source with the mosaic drawn over it (brushdialog.Mosaic).
        val bitmap = Mosaic.mosaicLayer ?: source ?: return
        val w = width.toFloat()
        val h = height.toFloat()
        val matrix = filterMatrix(filterType)
        matrix.postConcat(ColorMatrix().apply { setSaturation(saturation / 50f) })
        // A hue of 50 maps to 0 radians, 0 and 100 map to -π and π, and 75 maps to π/2.
        matrix.postConcat(hueMatrix((hue - 50) / 50f * Math.PI.toFloat()))
        // A brightness of 75 adds 63.75 to each of R, G and B. The shift runs from -127.5 at 0 to
        // 127.5 at 100.
        val shift = (brightness - 50) / 100f * 255
        matrix.postConcat(ColorMatrix(floatArrayOf(1f, 0f, 0f, 0f, shift, 0f, 1f, 0f, 0f, shift, 0f, 0f, 1f, 0f, shift, 0f, 0f, 0f, 1f, 0f)))
        paint.colorFilter = ColorMatrixColorFilter(matrix)
        canvas.save()
        // restore undoes these transforms, so the vignette below is drawn untransformed.
        when (filterType) {
            MagiFilterType.FLIP_VERTICAL -> canvas.scale(1f, -1f, w / 2, h / 2)
            MagiFilterType.FLIP_HORIZENTAL -> canvas.scale(-1f, 1f, w / 2, h / 2)
            MagiFilterType.ROTATE -> canvas.rotate(180f, w / 2, h / 2)
            else -> {}
        }
        // The bitmap is stretched to the whole view, and its aspect ratio is not kept.
        canvas.drawBitmap(bitmap, null, RectF(0f, 0f, w, h), paint)
        canvas.restore()
        if (filterType == MagiFilterType.VIGNETTE || filterType == MagiFilterType.LOMISH) {
            // The shade is transparent at the centre and reaches black at 0.75 of the longer side.
            // CLAMP keeps it black beyond that radius.
            val shade = RadialGradient(w / 2, h / 2, maxOf(w, h) * 0.75f, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP)
            canvas.drawRect(0f, 0f, w, h, Paint().apply { shader = shade })
        }
    }

    private fun filterMatrix(type: MagiFilterType): ColorMatrix {
        fun scale(r: Float, g: Float, b: Float, offset: Float = 0f) =
            ColorMatrix(floatArrayOf(r, 0f, 0f, 0f, offset, 0f, g, 0f, 0f, offset, 0f, 0f, b, 0f, offset, 0f, 0f, 0f, 1f, 0f))
        // Pivots on 128. With c at 1.4 the offset is -51.2, so 128 stays 128 and 0 clamps to 0.
        fun contrast(c: Float) = scale(c, c, c, 128 * (1 - c))
        fun gray() = ColorMatrix().apply { setSaturation(0f) }
        // Types not listed, including ORIGINAL, the flips, ROTATE and VIGNETTE, get the identity
        // matrix.
        return when (type) {
            MagiFilterType.BRIGHTNESS -> scale(1.5f, 1.5f, 1.5f)
            MagiFilterType.CONTRAST -> contrast(1.4f)
            MagiFilterType.DOCUMENTARY -> gray().apply { postConcat(contrast(1.2f)) }
            // After greying, red and green map v to v·187/255 + 68 and blue maps it to 68 −
            // v·68/255. Black becomes (68,68,68) and white becomes (255,255,0).
            MagiFilterType.DUO_TONE -> gray().apply { postConcat(scale((255f - 68) / 255, (255f - 68) / 255, (0f - 68) / 255, 68f)) }
            MagiFilterType.FILL_LIGHT -> scale(0.8f, 0.8f, 0.8f, 51f)
            MagiFilterType.GRAY_SCALE -> gray()
            MagiFilterType.LOMISH -> ColorMatrix().apply { setSaturation(1.3f); postConcat(contrast(1.2f)) }
            MagiFilterType.NEGATIVE -> scale(-1f, -1f, -1f, 255f)
            MagiFilterType.SATURATE -> ColorMatrix().apply { setSaturation(1.5f) }
            MagiFilterType.SEPIA -> gray().apply { postConcat(scale(1.07f, 0.74f, 0.43f)) }
            MagiFilterType.TEMPRATURE -> scale(1.1f, 1f, 0.8f)
            MagiFilterType.TINT -> scale(1.1f, 0.85f, 1.1f)
            MagiFilterType.CROSS_PROCESS -> scale(1.1f, 1.05f, 0.8f, 10f).apply { postConcat(contrast(1.15f)) }
            MagiFilterType.B_N_W -> gray().apply { postConcat(contrast(1.6f)) }
            else -> ColorMatrix()
        }
    }

    /** Turns colours about the grey axis by [angle] radians. */
    private fun hueMatrix(angle: Float): ColorMatrix {
        // Rotates about the (1,1,1) axis. An angle of 0 gives the identity, and grey pixels stay
        // grey at any angle.
        val k = cos(angle)
        val a = (1 - k) / 3
        val b = sin(angle) / sqrt(3f)
        return ColorMatrix(floatArrayOf(k + a, a - b, a + b, 0f, 0f, a + b, k + a, a - b, 0f, 0f, a - b, a + b, k + a, 0f, 0f, 0f, 0f, 0f, 1f, 0f))
    }
}
