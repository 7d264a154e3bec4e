/*
 * Handles a cloud-image-downloaded event for one history row: only when the view's tag equals the
 * event's remote path does the history store the local path and load the image from it.
 */
package locket.live.ui.history

import android.widget.ImageView
import app.event.CloudImgDownloadedEvent
import locket.live.ui.history.model.SectionHistory
import app.core.loadImageWithCacheDuration

class CloudImageBindLambda(
    private val imageView: ImageView,
    private val section: SectionHistory
) : Function1<Any, Unit> {
    override fun invoke(event: Any) {
        val dialog = event as CloudImgDownloadedEvent
        if (imageView.tag == dialog.remoteImgPath ) {
            section.history.localPath = dialog.localImgPath
            loadImageWithCacheDuration(dialog.localImgPath, this.imageView, section.history.cacheEntity.createTime)
        }
    }
}
