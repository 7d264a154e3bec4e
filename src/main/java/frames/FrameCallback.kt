/*
 * Abstract listener with a sequence number that receives decoded bitmaps and lifecycle events.
 */
package frames

import android.graphics.Bitmap

abstract class FrameCallback(val sequence: Int) {
    abstract fun onFrame(bitmap: Bitmap?)
    abstract fun onStart()
    abstract fun onStop()
    abstract fun onFinish()
}
