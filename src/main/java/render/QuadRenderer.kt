/*
 * Draws one texture onto the default framebuffer as a full-view quad, adjusted for brightness,
 * contrast and saturation. The owner sets the GL program, the uniform and attribute locations, and
 * the view and image sizes. It then calls updateTexCoords to fit the quad to the image's aspect
 * ratio, and calls draw once per frame on the thread whose GL context is current. The two direct
 * buffers are read by glVertexAttribPointer on every draw, so they must keep position 0 between
 * calls.
 */
package render

import android.content.Context
import android.opengl.GLES20.*
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import app.core.ShareHelper

class QuadRenderer(val context: Context) {
    /**
     * These handles start at 0 and must be filled in from the linked program before draw is
     * called.
     */
    var program = 0
    var brightnessLocation = 0
    var contrastLocation = 0
    var saturationLocation = 0
    var positionAttrib = 0
    var texCoordAttrib = 0

    /**
     * These sizes must be set before updateTexCoords; the image sizes are used only there.
     */
    var viewWidth = 0
    var viewHeight = 0
    var imageWidth = 0
    var imageHeight = 0

    /**
     * A value of 50 gives the draw uniforms 1.0 for brightness and saturation and 0.5 for
     * contrast.
     */
    var contrast: Int = 50
    var saturation: Int = 50
    var brightness: Int = 50

    /**
     * The buffer holds 4 vertices × 2 floats × 4 bytes = 32 bytes. It is direct and in native byte
     * order so GL can read it as a client-side array.
     */
    val vertexBuffer: FloatBuffer = ByteBuffer.allocateDirect(4 * 2 * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer().apply {
            put(vertexCoords)
            position(0)
        }

    val texCoordBuffer: FloatBuffer = ByteBuffer.allocateDirect(4 * 2 * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer().apply {
            put(texCoords)
            position(0)
        }

    /**
     * Letterboxes the image by writing new quad corners into vertexBuffer. For a 1080×1920 view
     * and a 1000×1000 image, viewRatio = 0.5625, so y spans ±0.5625 and x spans ±1. For a
     * 1920×1080 view, viewRatio ≈ 1.78 exceeds 1, so y is clamped to ±1 and x becomes ±0.5625. The
     * divisions are float, so a zero height produces Infinity or NaN rather than an exception.
     */
    fun updateTexCoords() {
        val imageRatio = imageWidth / imageHeight.toFloat()
        val viewRatio = (viewWidth / viewHeight.toFloat()) / (imageRatio)

        var left = -1.0f
        var right = 1.0f
        var bottom = -viewRatio
        var top = viewRatio
        if (top > 1.0) {
            bottom = -1.0f
            top = 1.0f
            left = -1 / viewRatio
            right = 1 / viewRatio
        }

        val texCoords = floatArrayOf(left, bottom,    // bottom left
            right, bottom,   // bottom right
            left, top,   // top left
            right, top) // top right

        // Rewinding to position 0 is needed because put advances the position, and
        // glVertexAttribPointer reads from the current position.
        vertexBuffer.put(texCoords)
        vertexBuffer.position(0)
    }

    /**
     * Binding framebuffer 0 makes the draw go to the on-screen surface, even if an earlier pass
     * left an offscreen target bound.
     */
    fun draw(textureId: Int) {
        glBindFramebuffer(GL_FRAMEBUFFER, 0)
        glUseProgram(program)
        ShareHelper.checkGlErrorLogged("glUseProgram")

        glViewport(0, 0, viewWidth, viewHeight)
        glVertexAttribPointer(positionAttrib, 2, GL_FLOAT, false, 0, vertexBuffer)
        glEnableVertexAttribArray(positionAttrib)
        glVertexAttribPointer(texCoordAttrib, 2, GL_FLOAT, false, 0, texCoordBuffer)
        glEnableVertexAttribArray(texCoordAttrib)

        // Attribute setup errors throw an exception, while the other GL steps are only logged.
        val error = glGetError()
        if (error != GL_NO_ERROR) {
            throw RuntimeException("vertex attribute setup: glError $error")
        }
        glDisable(GL_BLEND)
        glActiveTexture(GL_TEXTURE0)
        ShareHelper.checkGlErrorLogged("glActiveTexture")
        glBindTexture(GL_TEXTURE_2D, textureId)
        ShareHelper.checkGlErrorLogged("glBindTexture")

        // 设置背景色为黑色，清除屏幕
        glClearColor(0.0f, 0.0f, 0.0f, 1.0f)
        glClear(GL_COLOR_BUFFER_BIT)

        // The uniforms are re-sent on every draw, so changing the Int fields takes effect on the
        // next frame.
        glUniform1f(brightnessLocation, brightness / 50f)
        glUniform1f(contrastLocation, contrast / 100f)
        glUniform1f(saturationLocation, saturation / 50f)

        // 以三角形带绘制整个四边形
        glDrawArrays(GL_TRIANGLE_STRIP, 0, 4)
    }

    companion object {
        val vertexCoords = floatArrayOf(
            -1.0f, -1.0f,    // bottom left
            1.0f, -1.0f,   // bottom right
            -1.0f, 1.0f,   // top left
            1.0f, 1.0f)  // top right

        /**
         * The v coordinate is 1 at the bottom corners and 0 at the top, so the texture is sampled
         * upside down relative to GL's bottom-left texture origin.
         */
        val texCoords = floatArrayOf(
            0.0f, 1.0f,    // top left
            1.0f, 1.0f,   // top right
            0.0f, 0.0f,   // down left
            1.0f, 0.0f)  // down right
    }
}
