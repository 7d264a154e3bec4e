/*
 * Declares a single callback that is handed a finished Bitmap.
 */
package render

import android.graphics.Bitmap

interface BitmapCallback {
    fun onBitmapReady(bitmap: Bitmap)
}
