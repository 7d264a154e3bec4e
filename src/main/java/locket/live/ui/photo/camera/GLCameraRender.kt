/*
 * Draws CameraX preview frames from an external OES texture onto a GLSurfaceView and, while
 * recording, passes each frame's transform to an encoder thread. Setup happens in order:
 * onSurfaceCreated makes the texture name and the drawer, and onSurfaceRequested wraps that
 * texture in a SurfaceTexture whose Surface is handed to CameraX. Each onFrameAvailable asks the
 * host view for a render. onDrawFrame then latches the frame, builds projection × view × model
 * from the shared MatrixState, draws, and signals the encoder. onSurfaceChanged fills the view and
 * projection matrices that onDrawFrame reads.
 */
package locket.live.ui.photo.camera

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import android.os.Build
import android.util.Size
import android.view.Surface
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import camera.SurfaceReleaseConsumer
import hd.FrameRecorder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.Executors
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import app.gl.OesTextureDrawer
import kotlin.jvm.internal.AndroidUtils
import ld.MatrixState

class GLCameraRender(context: Context, val listener: RenderCallbacks) :
    GLSurfaceView.Renderer, Preview.SurfaceProvider, SurfaceTexture.OnFrameAvailableListener {
    /**
     * Holds the one texture name made in onSurfaceCreated, and every SurfaceTexture from
     * onSurfaceRequested is built on it, so onSurfaceCreated must run first.
     */
    val textureIds = IntArray(1)
    var previewTexture: SurfaceTexture? = null
    var frameRenderer: OesTextureDrawer? = null

    var encoder: FrameRecorder? = null
    val executor = Executors.newSingleThreadExecutor()

    /**
     * Set by VideoCameraEngine.switchCamera and cleared by resetPreviewTexture, it stops drawing
     * only below Android O, where SurfaceTexture.isReleased is not available.
     */
    var released = false
    /**
     * Taken from each surface request's lens facing and picks the rotation used in onDrawFrame.
     */
    var backFacing = true

    override fun onDrawFrame(gl: GL10?) {
        val preview = previewTexture ?: return
        if (gl == null || frameRenderer == null) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (preview.isReleased) return
        } else if (released) {
            return
        }
        try {
            // If latching the newest camera frame throws, the whole frame is skipped, including
            // the clear and the draw.
            preview.updateTexImage()
        } catch (e: Exception) {
            AndroidUtils.logWarning(this, "onDrawFrame: ")
            return
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

        // Saves a copy of the shared model matrix, and the pop at the end restores it, so without
        // both the rotations below would pile up frame after frame.
        MatrixState.matrixStack.push(MatrixState.modelMatrix.clone())
        // The eye sits at z = 1, so the quad ends 2 units away, between the near plane (1) and the
        // far plane (20).
        Matrix.translateM(MatrixState.modelMatrix, 0, 0f, 0f, -1f)
        // Back lens rotates −90° about z, or −270° on the "Nexus 5X" model; front lens rotates
        // −270° about z and then 180° about x, flipping the image.
        if (backFacing) {
            if (Build.MODEL == "Nexus 5X") {
                Matrix.rotateM(MatrixState.modelMatrix, 0, -270f, 0f, 0f, 1f)
            } else {
                Matrix.rotateM(MatrixState.modelMatrix, 0, -90f, 0f, 0f, 1f)
            }
        } else {
            Matrix.rotateM(MatrixState.modelMatrix, 0, -270f, 0f, 0f, 1f)
            Matrix.rotateM(MatrixState.modelMatrix, 0, 180f, 1f, 0f, 0f)
        }

        val resultMatrix = FloatArray(16)
        Matrix.multiplyMM(
            resultMatrix,
            0,
            MatrixState.viewMatrix,
            0,
            MatrixState.modelMatrix,
            0
        )
        // The clone is needed because multiplyMM's result must not overlap its inputs; the final
        // order is projection × (view × model).
        Matrix.multiplyMM(
            resultMatrix,
            0,
            MatrixState.projectionMatrix,
            0,
            resultMatrix.clone(),
            0
        )

        frameRenderer?.draw(textureIds[0], resultMatrix)
        encoder?.apply {
            if (isRecording()) {
                captureGlState()
                // hand the current frame matrix to the encoder's render thread
                val handler = renderHandler
                val texId = handler.texId
                // Under the handler's lock, and only if no release was requested, it stores a
                // private copy of this frame's matrix, bumps the pending-draw count and wakes the
                // encoder thread waiting on sync.
                synchronized(handler.sync) {
                    if (!handler.requestRelease) {
                        handler.texId = texId
                        handler.matrix = resultMatrix.clone()
                        handler.requestDraw++
                        (handler.sync as java.lang.Object).notifyAll()
                    }
                }
            }
        }
        MatrixState.modelMatrix = MatrixState.matrixStack.pop()
    }

    /**
     * GLCameraView renders only when dirty, so this request is what drives each onDrawFrame.
     */
    override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {
        listener.requestRender()
    }

    /**
     * onViewportReady fires even when the drawer is missing, but the viewport and matrices are set
     * only after onSurfaceCreated has made the drawer.
     */
    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        listener.onViewportReady()
        if (frameRenderer == null) {
            return
        }
        GLES20.glViewport(0, 0, width, height)
        val ratio = width.toFloat() / height.toFloat()

        val lock: Float = ratio
        val far = 20f
        val mNear = 1f
        val eyeX = 0f
        val eyeY = 0f
        val eyeZ = 1f
        val lookX = 0f
        val lookY = 0f
        val lookZ = 0f
        val upX = 0f
        val upY = 1f
        val upZ = 0f

        Matrix.setLookAtM(
            MatrixState.viewMatrix,
            0,
            eyeX,
            eyeY,
            eyeZ,
            lookX,
            lookY,
            lookZ,
            upX,
            upY,
            upZ
        )
        // Three floats (12 bytes), direct and in native order, hold the eye position for
        // MatrixState readers, and the position reset makes reads start at eyeX.
        val eyeBuffer = ByteBuffer.allocateDirect(3 * 4)
        eyeBuffer.order(ByteOrder.nativeOrder())
        MatrixState.buffer = eyeBuffer.asFloatBuffer()
        MatrixState.buffer.put(floatArrayOf(eyeX, eyeY, eyeZ))
        MatrixState.buffer.position(0)
        // For a 1080×1920 surface the ratio is 0.5625, giving frustum x from −0.5625 to 0.5625 and
        // y from −1 to 1 at the near plane, which matches the surface's aspect.
        Matrix.frustumM(
            MatrixState.projectionMatrix,
            0,
            -lock + 0,
            ratio + 0,
            -mNear,
            mNear,
            1f,
            far
        )
    }

    /**
     * Runs on the GL thread when the context is created: it makes one clamp-to-edge,
     * nearest-filtered OES texture and a new drawer, and resets the model matrix to identity,
     * since a 0° rotation is identity.
     */
    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        AndroidUtils.logWithLevel(this, "onSurfaceCreated: ", 4)
        GLES20.glClearColor(0f, 0f, 0f, 0.0f)

        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0])
        GLES20.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE
        )
        GLES20.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE
        )
        GLES20.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST
        )
        GLES20.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST
        )

        this.textureIds[0] = textures[0]
        frameRenderer = OesTextureDrawer(0, 0)
        MatrixState.modelMatrix = FloatArray(16)
        Matrix.setRotateM(MatrixState.modelMatrix, 0, 0f, 1f, 0f, 0f)
    }

    @SuppressLint("RestrictedApi")
    override fun onSurfaceRequested(request: SurfaceRequest) {
        AndroidUtils.logWithLevel(this, "onSurfaceRequested: " + request.resolution, 4)
        val previewSize = request.resolution
        // The drawer's vertex setup needs the GL context, so it is queued to the GL thread rather
        // than run on CameraX's calling thread.
        listener.queueOnGlThread {
            frameRenderer?.initVertexData(previewSize.width, previewSize.height)
        }
        // On each request, including after a lens switch, the old SurfaceTexture is released and a
        // new one is made on the same texture name.
        previewTexture?.release()
        val texture = SurfaceTexture(textureIds[0])
        previewTexture = texture
        // Registers this renderer for frame callbacks, sizes the buffer to the requested
        // resolution and clears released.
        val current = resetPreviewTexture(request.resolution) ?: return
        val surface = Surface(current)
        backFacing = request.camera.cameraInfoInternal.lensFacing == CameraSelector.LENS_FACING_BACK
        listener.updatePreviewSize(previewSize)
        // CameraX runs the release consumer on the single-thread executor, and it receives both
        // the surface and the texture.
        request.provideSurface(surface, executor, SurfaceReleaseConsumer(this, surface, texture))
    }

    private fun resetPreviewTexture(previewSize: Size): SurfaceTexture? {
        val current = previewTexture ?: return null
        AndroidUtils.logWithLevel(this, "resetPreviewTexture: $previewSize", 4)

        current.setOnFrameAvailableListener(this)
        current.setDefaultBufferSize(previewSize.width, previewSize.height)
        released = false
        return current
    }

    /**
     * Implemented by the hosting view, it lets the renderer schedule draws, run tasks on the GL
     * thread and report the preview size.
     */
    interface RenderCallbacks {
        fun requestRender()
        fun updatePreviewSize(size: Size)
        fun queueOnGlThread(task: () -> Unit)
        fun onViewportReady()
    }
}
