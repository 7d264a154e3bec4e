/*
 * Hosts GLCameraRender in an OpenGL ES 2.0 GLSurfaceView that renders only on request, so each
 * camera frame gives one draw. The renderer's callbacks map onto this view's requestRender and
 * queueEvent and store the latest preview size.
 */
package locket.live.ui.photo.camera

import android.content.Context
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.util.Size
import android.view.SurfaceHolder
import hd.FrameRecorder

class GLCameraView(context: Context, attrs: AttributeSet) :
    GLSurfaceView(context, attrs) {

    /**
     * These are defaults until updatePreviewSize writes the real camera resolution.
     */
    var mCameraPreviewWidth = 1440
    var mCameraPreviewHeight = 1080

    val cameraRender = GLCameraRender(context, object : GLCameraRender.RenderCallbacks {
        override fun requestRender() {
            this@GLCameraView.requestRender()
        }

        override fun queueOnGlThread(task: () -> Unit) {
            this@GLCameraView.queueEvent(task)
        }

        override fun updatePreviewSize(size: Size) {
            this@GLCameraView.mCameraPreviewWidth = size.width
            this@GLCameraView.mCameraPreviewHeight = size.height
        }

        override fun onViewportReady() {
        }
    })

    init {
        setEGLContextClientVersion(2)
        setRenderer(cameraRender)

        renderMode = RENDERMODE_WHEN_DIRTY
    }

    /**
     * Queued so the encoder field is set on the GL thread, which reads it in onDrawFrame.
     */
    fun setVideoEncoder(encoder: FrameRecorder) {
        queueEvent {
            this@GLCameraView.cameraRender.encoder = encoder
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // GL deletion must run on the GL thread, and nulling previewTexture makes onDrawFrame
        // return early from then on.
        queueEvent {
            val textures = intArrayOf(cameraRender.textureIds[0])
            GLES20.glDeleteTextures(1, textures, 0)
            cameraRender.previewTexture?.release()
            cameraRender.previewTexture = null
        }
        super.surfaceDestroyed(holder)
    }

    companion object {
        const val NO_ID = 0
    }
}
