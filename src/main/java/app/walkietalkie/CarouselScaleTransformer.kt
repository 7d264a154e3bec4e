package app.walkietalkie

import android.view.View
import locket.live.ui.photo.walkietalkie.GalleryLayoutManager

/**
 * The centred friend is full size; neighbours shrink with distance, down to 70 %.
 */
class CarouselScaleTransformer : GalleryLayoutManager.ItemTransformer {
    override fun transformItem(item: View, fraction: Float) {
        val scale = 1f - 0.3f * Math.min(1f, Math.abs(fraction))
        item.scaleX = scale
        item.scaleY = scale
    }
}
