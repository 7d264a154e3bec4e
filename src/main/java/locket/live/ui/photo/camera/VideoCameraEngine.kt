/*
 * Sends CameraX preview frames into GLCameraView's renderer instead of a PreviewView and manages
 * MP4 recording. buildUseCases first runs onBindCallback, then binds 1080×1080 preview and capture
 * use cases. switchCamera detaches the renderer's texture before the base class rebinds, so frames
 * from the old lens stop drawing. startRecording builds a MediaMuxer2 file in the cache directory
 * and starts its encoders, and resetMuxer tears them down.
 */
package locket.live.ui.photo.camera

import android.annotation.SuppressLint
import android.content.Context
import android.util.Size
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import hd.AudioEncoder
import hd.FrameRecorder
import hd.MediaEncoder
import id.MediaMuxer2
import java.io.File
import kotlin.jvm.internal.AndroidUtils
import app.core.DateUtils

class VideoCameraEngine(
    lifecycleOwner: LifecycleOwner,
    lifecycle: Lifecycle,
    context: Context,
    private val glView: GLCameraView,
    private val onBindCallback: () -> Unit
) : CameraEngine(context, lifecycleOwner, lifecycle, glView) {
    /**
     * Non-null from startRecording until resetMuxer runs.
     */
    var muxer: MediaMuxer2? = null

    @SuppressLint("RestrictedApi")
    override fun buildUseCases(provider: ProcessCameraProvider): Array<UseCase> {
        onBindCallback()
        val previewSize = Size(1080, 1080)
        val preview = Preview.Builder().setTargetResolution(previewSize).build()
        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
        val imageCapture = ImageCapture.Builder()
            .setTargetResolution(previewSize)
            .setFlashMode(flashMode)
            .build()
        this.imageCapture = imageCapture
        preview.setSurfaceProvider(glView.cameraRender)
        return try {
            // As in PreviewCameraEngine: a rebind for the other lens replaces the earlier use cases.
            provider.unbindAll()
            camera = provider.bindToLifecycle(
                lifecycleOwner,
                cameraSelector,
                preview,
                imageCapture
            )
            arrayOf(preview, imageCapture)
        } catch (exc: Exception) {
            exc.printStackTrace()
            arrayOf()
        }
    }

    override fun switchCamera(): Boolean {
        // The texture is unhooked and dropped rather than released, so onDrawFrame draws nothing
        // until onSurfaceRequested installs a new one.
        glView.cameraRender.apply {
            released = true
            previewTexture?.setOnFrameAvailableListener(null)
            previewTexture = null
        }
        return super.switchCamera()
    }

    fun resetMuxer() {
        // Each encoder has its listener removed before it is released, and both fields are nulled
        // so a later muxer starts clean.
        muxer?.apply {
            videoEncoder?.apply {
                listener = null
                release()
            }
            videoEncoder = null
            audioEncoder?.apply {
                listener = null
                release()
            }
            audioEncoder = null
        }
        muxer = null
    }

    fun startRecording(context: Context, listener: MediaEncoder.EncoderListener) {
        resetMuxer()
        synchronized(this) {
            if (muxer != null) {
                AndroidUtils.logWithLevel(this, "startRecording: is recording", 4)
                return
            }
            // The file name is a timestamp plus ".mp4" in the app's cache directory.
            val file = File(context.cacheDir, DateUtils.getTimestampString() + ".mp4")
            muxer = MediaMuxer2(file.absolutePath)
            FrameRecorder(muxer!!, listener)
            AudioEncoder(muxer!!, listener)
            // Both encoders held by the muxer are prepared before either is started.
            muxer?.apply {
                videoEncoder?.prepare()
                audioEncoder?.prepare()
            }
            muxer?.apply {
                videoEncoder?.start()
                audioEncoder?.start()
            }
        }
    }
}
