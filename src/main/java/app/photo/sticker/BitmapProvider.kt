/*
 * Contract for a sticker that holds a bitmap, renders it at a size, and reports tap, edit and
 * index events.
 */
package app.photo.sticker

import android.graphics.Bitmap
import androidx.annotation.WorkerThread

interface BitmapProvider {
  interface Callback {
    fun onTap()
    fun onEdit()
    fun onIndexChanged(sign: Int)
  }

  fun getBitmap() : Bitmap?

  @WorkerThread
  fun renderBitmap(width: Int, height: Int) : Bitmap?
}
