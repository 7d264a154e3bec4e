/*
 * Composites a rendered frame with the sticker layer. It copies the received bitmap into a new
 * ARGB_8888 bitmap, draws the activity's borderLayout over it, then passes the result to
 * SaveSnapshotRunnable through runIO.
 */
package locket.live.ui.photo.edit

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint


import app.core.runIO

import render.BitmapCallback

class SnapshotCallback(val activity: EditActivity) : BitmapCallback {
    override fun onBitmapReady(bitmap: Bitmap) {
        bitmap?.let { bm ->
            val bb = Bitmap.createBitmap(bm.width, bm.height, Bitmap.Config.ARGB_8888)
            Canvas(bb).apply {
                drawBitmap(bm, 0f, 0f, Paint(Paint.ANTI_ALIAS_FLAG))
                activity.binding.borderLayout.draw(this)
                runIO(
                    SaveSnapshotRunnable(bb, activity)
                )
            }
        }
    }
}
