/*
 * Binds CameraX preview and still-capture use cases to the lifecycle and shows the preview in a
 * PreviewView. buildUseCases stores imageCapture and camera on CameraEngine and returns both use
 * cases. It returns an empty array when the view has no display or when binding throws. Lens and
 * flash mode come from CameraEngine's state.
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
import androidx.camera.view.PreviewView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.AndroidUtils

class PreviewCameraEngine(
    lifecycleOwner: LifecycleOwner,
    lifecycle: Lifecycle,
    context: Context,
    private val previewView2: PreviewView,
) : CameraEngine(context, lifecycleOwner, lifecycle, previewView2) {

    @SuppressLint("RestrictedApi")
    override fun buildUseCases(provider: ProcessCameraProvider): Array<UseCase> {
        // The display is null until the view is attached, and its rotation is needed for capture
        // orientation, so nothing is bound before then.
        if (previewView2.display == null) {
            return arrayOf()
        }
        val preview = Preview.Builder().build()
        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
        val imageCapture = ImageCapture.Builder()
            .setTargetRotation(previewView2.display.rotation)
            .setTargetResolution(Size(1080, 1080))
            .setFlashMode(flashMode)
            .build()
        this.imageCapture = imageCapture
        preview.setSurfaceProvider(previewView2.surfaceProvider)
        return try {
            // Unbinding everything first makes each rebind, for example after a lens switch,
            // replace the earlier use cases instead of adding to them.
            provider.unbindAll()
            camera = provider.bindToLifecycle(
                lifecycleOwner,
                cameraSelector,
                preview,
                imageCapture
            )
            arrayOf(preview, imageCapture)
        } catch (e: Exception) {
            AndroidUtils.logWarning(this, "bindPreview")
            arrayOf()
        }
    }
}
