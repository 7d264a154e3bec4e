package locket.live.ui.photo.edit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.media.effect.Effect
import android.media.effect.EffectContext
import android.media.effect.EffectFactory
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.GLUtils
import android.util.AttributeSet
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import locket.live.ui.photo.edit.painter.adjust.MagiFilterType
import render.BitmapCallback

/**
 * Edit preview: draws the source bitmap through the chosen android.media.effect filter, then a
 * shader applies brightness, saturation and hue (each 0..100, 50 = unchanged). With snapshotEnabled
 * the next frame is read back and handed to snapshotCallback on the main thread.
 */
class ImageFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GLSurfaceView(context, attrs), GLSurfaceView.Renderer {
    var snapshotCallback: BitmapCallback? = null
    @Volatile
    var snapshotEnabled = false
    private var source: Bitmap? = null
    private var sourceChanged = false
    private var filterType = MagiFilterType.ORIGINAL
    private var brightness = 50
    private var saturation = 50
    private var hue = 50
    private val textures = IntArray(2)
    private var effectContext: EffectContext? = null
    private var program = 0
    private var viewWidth = 0
    private var viewHeight = 0
    private val quad: FloatBuffer = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder())
        .asFloatBuffer().apply { put(floatArrayOf(-1f, -1f, 0f, 1f, 1f, -1f, 1f, 1f, -1f, 1f, 0f, 0f, 1f, 1f, 1f, 0f)); position(0) }

    init {
        setEGLContextClientVersion(2)
        setRenderer(this)
        renderMode = RENDERMODE_WHEN_DIRTY
    }

    fun setSourceBitmap(bitmap: Bitmap?) {
        source = bitmap
        sourceChanged = true
        requestRender()
    }

    fun setFilterEffect(type: MagiFilterType) {
        filterType = type
        requestRender()
    }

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

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        GLES20.glGenTextures(2, textures, 0)
        for (t in textures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, t)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        }
        effectContext = EffectContext.createWithCurrentGlContext()
        program = GLES20.glCreateProgram().also {
            GLES20.glAttachShader(it, shader(GLES20.GL_VERTEX_SHADER, VERTEX))
            GLES20.glAttachShader(it, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT))
            GLES20.glLinkProgram(it)
        }
        sourceChanged = true
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        val bitmap = source ?: return
        if (sourceChanged) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0])
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
            sourceChanged = false
        }
        var texture = textures[0]
        val effect = createEffect(filterType)
        if (effect != null) {
            effect.apply(textures[0], bitmap.width, bitmap.height, textures[1])
            effect.release()
            texture = textures[1]
        }
        GLES20.glUseProgram(program)
        val pos = GLES20.glGetAttribLocation(program, "aPos")
        val tex = GLES20.glGetAttribLocation(program, "aTex")
        quad.position(0)
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(pos)
        quad.position(2)
        GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(tex)
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uBrightness"), (brightness - 50) / 100f)
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uSaturation"), saturation / 50f)
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uHue"), (hue - 50) / 50f * Math.PI.toFloat())
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        if (snapshotEnabled) {
            snapshotEnabled = false
            val callback = snapshotCallback ?: return
            val pixels = ByteBuffer.allocateDirect(viewWidth * viewHeight * 4).order(ByteOrder.nativeOrder())
            GLES20.glReadPixels(0, 0, viewWidth, viewHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels)
            val raw = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
            raw.copyPixelsFromBuffer(pixels)
            // GL rows start at the bottom, so the frame is flipped upright.
            val flip = Matrix().apply { preScale(1f, -1f) }
            val snapshot = Bitmap.createBitmap(raw, 0, 0, viewWidth, viewHeight, flip, false)
            post { callback.onBitmapReady(snapshot) }
        }
    }

    private fun createEffect(type: MagiFilterType): Effect? {
        val factory = effectContext?.factory ?: return null
        fun make(name: String, vararg params: Pair<String, Any>): Effect? =
            if (EffectFactory.isEffectSupported(name)) factory.createEffect(name).also { e ->
                params.forEach { e.setParameter(it.first, it.second) }
            } else null
        return when (type) {
            MagiFilterType.AUTO_FIX -> make(EffectFactory.EFFECT_AUTOFIX, "scale" to 0.5f)
            MagiFilterType.BRIGHTNESS -> make(EffectFactory.EFFECT_BRIGHTNESS, "brightness" to 1.5f)
            MagiFilterType.CONTRAST -> make(EffectFactory.EFFECT_CONTRAST, "contrast" to 1.4f)
            MagiFilterType.DOCUMENTARY -> make(EffectFactory.EFFECT_DOCUMENTARY)
            MagiFilterType.DUO_TONE -> make(EffectFactory.EFFECT_DUOTONE, "first_color" to Color.YELLOW, "second_color" to Color.DKGRAY)
            MagiFilterType.FILL_LIGHT -> make(EffectFactory.EFFECT_FILLLIGHT, "strength" to 0.8f)
            MagiFilterType.FISH_EYE -> make(EffectFactory.EFFECT_FISHEYE, "scale" to 0.5f)
            MagiFilterType.GRAIN -> make(EffectFactory.EFFECT_GRAIN, "strength" to 1.0f)
            MagiFilterType.GRAY_SCALE -> make(EffectFactory.EFFECT_GRAYSCALE)
            MagiFilterType.LOMISH -> make(EffectFactory.EFFECT_LOMOISH)
            MagiFilterType.NEGATIVE -> make(EffectFactory.EFFECT_NEGATIVE)
            MagiFilterType.POSTERIZE -> make(EffectFactory.EFFECT_POSTERIZE)
            MagiFilterType.SATURATE -> make(EffectFactory.EFFECT_SATURATE, "scale" to 0.5f)
            MagiFilterType.SEPIA -> make(EffectFactory.EFFECT_SEPIA)
            MagiFilterType.SHARPEN -> make(EffectFactory.EFFECT_SHARPEN, "scale" to 1.0f)
            MagiFilterType.TEMPRATURE -> make(EffectFactory.EFFECT_TEMPERATURE, "scale" to 0.9f)
            MagiFilterType.TINT -> make(EffectFactory.EFFECT_TINT, "tint" to Color.MAGENTA)
            MagiFilterType.VIGNETTE -> make(EffectFactory.EFFECT_VIGNETTE, "scale" to 0.5f)
            MagiFilterType.CROSS_PROCESS -> make(EffectFactory.EFFECT_CROSSPROCESS)
            MagiFilterType.B_N_W -> make(EffectFactory.EFFECT_BLACKWHITE, "black" to 0.1f, "white" to 0.7f)
            MagiFilterType.FLIP_VERTICAL -> make(EffectFactory.EFFECT_FLIP, "vertical" to true)
            MagiFilterType.FLIP_HORIZENTAL -> make(EffectFactory.EFFECT_FLIP, "horizontal" to true)
            MagiFilterType.ROTATE -> make(EffectFactory.EFFECT_ROTATE, "angle" to 180)
            else -> null
        }
    }

    private fun shader(type: Int, code: String): Int = GLES20.glCreateShader(type).also {
        GLES20.glShaderSource(it, code)
        GLES20.glCompileShader(it)
    }

    companion object {
        private const val VERTEX = "attribute vec4 aPos; attribute vec2 aTex; varying vec2 vTex;" +
            "void main() { gl_Position = aPos; vTex = aTex; }"
        private const val FRAGMENT = "precision mediump float; varying vec2 vTex; uniform sampler2D uTex;" +
            "uniform float uBrightness; uniform float uSaturation; uniform float uHue;" +
            "void main() { vec4 c = texture2D(uTex, vTex); vec3 rgb = c.rgb + uBrightness;" +
            "float l = dot(rgb, vec3(0.299, 0.587, 0.114)); rgb = mix(vec3(l), rgb, uSaturation);" +
            "float s = sin(uHue); float k = cos(uHue); vec3 w = vec3(0.57735);" +
            "rgb = rgb * k + cross(w, rgb) * s + w * dot(w, rgb) * (1.0 - k);" +
            "gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), c.a); }"
    }
}
