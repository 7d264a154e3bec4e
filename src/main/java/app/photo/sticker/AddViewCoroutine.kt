/*
 * Renders the sticker's bitmap at the container's measured size, or at a display-wide square
 * before layout. It then asks the container to redraw on the main thread.
 */
package app.photo.sticker

import com.renrafen.lib.tools.ToolUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locket.live.ui.photo.edit.base.stickerview.BorderLayout

suspend fun addViewCoroutine(container: BorderLayout, stickerBase: StickerBase) {
    val width = container.measuredWidth
    val height = container.measuredHeight

    // Before layout, fall back to a square as wide as the display
    if (width > 0 && height > 0) {
        stickerBase.renderBitmap(width, height)
    } else {
        val displayWidthPixels = ToolUtils.getDisplayWidthPixels(container.context)
        stickerBase.renderBitmap(displayWidthPixels, displayWidthPixels)
    }
    // View invalidation must happen on the main thread, so only this step switches dispatchers
    // after rendering.
    withContext(Dispatchers.Main) {
        container.invalidate()
    }
}
