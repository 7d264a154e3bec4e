/*
 * Holds sticker border sizes read once from resources, plus one shared nullable bitmap.
 */
package app.photo.sticker

import android.graphics.Bitmap
import app.core.getDimensionPixelSizeCompat
import locket.live.R

object BorderDimens {
    val defaultBorderWidth = getDimensionPixelSizeCompat(R.dimen.sticker_border_width)
    /**
     * A right shift halves the width and rounds down, so 5 px gives 2.
     */
    val halfBorderWidth = defaultBorderWidth shr 1
    var bitmap: Bitmap? = null
}
