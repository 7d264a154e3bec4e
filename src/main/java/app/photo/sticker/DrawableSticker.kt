/*
 * Sticker whose bitmap is a drawable resource scaled to a fixed square size taken from a dimension
 * resource. renderBitmap builds it once, ignores the requested width and height, and keeps
 * returning it until StickerBase.refresh(true) sets the field back to null.
 */
package app.photo.sticker

import locket.live.R
import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import app.core.createScaledDrawableBitmap
import app.core.getDimensionPixelSizeCompat
import locket.live.ui.photo.edit.base.stickerview.MatrixValue

class DrawableSticker(

  index: Int,

  @DrawableRes
  private val drawableRes: Int,

  context: Context,

  matrixValue: MatrixValue

) : StickerBase(index, context, matrixValue) {

  private val drawableSize = getDimensionPixelSizeCompat(R.dimen.glide_fav_size_dp_30)

  override fun getBitmap(): Bitmap? {
    return bitmap
  }

  override fun renderBitmap(width: Int, height: Int): Bitmap? {
    if (null == bitmap) {
      bitmap = createScaledDrawableBitmap(context, drawableRes, drawableSize, drawableSize)
    }
    return bitmap
  }

}
