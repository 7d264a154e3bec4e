/*
 * Consumer invoked with a CameraX SurfaceRequest result that releases the Surface and
 * SurfaceTexture it was built with and logs the release.
 */
package camera

import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.camera.core.SurfaceRequest
import androidx.core.util.Consumer
import kotlin.jvm.internal.AndroidUtils
import locket.live.ui.photo.camera.GLCameraRender

/**
 * Surface release consumer
 *
 * Releases the surface and its texture once the SurfaceRequest result arrives
 */
class SurfaceReleaseConsumer(
    private val previewLayer: GLCameraRender,
    private val surface: Surface,
    private val surfaceTexture: SurfaceTexture
) : Consumer<SurfaceRequest.Result> {
    override fun accept(result: SurfaceRequest.Result) {
        val self = previewLayer
        val st = surfaceTexture

        AndroidUtils.logWithLevel(self, "onSurfaceRequested: release", 4)

        surface.release()

        surfaceTexture.release()
        // previewTexture is cleared only while it still holds this texture, so a newer texture set
        // by a later request is left in place.
        if (self.previewTexture == st) {
            self.previewTexture = null
        }
        AndroidUtils.logWithException(self, "doShutdownExecutorIfNeeded: ")
    }
}
