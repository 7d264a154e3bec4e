/*
 * Grows a child's tap target by touchArea pixels on every side and installs it as the parent's
 * TouchDelegate. For example, a 40x40 hit rect with touchArea 10 becomes 60x60.
 */
package app.core

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

class TouchAreaExpander(
  private val childView: View,
  private val parentView: View,
  private val touchArea: Int
) : Runnable {

  override fun run() {
    val bounds = Rect()
    // The hit rect is in the parent's coordinates, which is what TouchDelegate expects.
    childView.getHitRect(bounds)
    bounds.top -= touchArea
    bounds.bottom += touchArea
    bounds.left -= touchArea
    bounds.right += touchArea
    parentView.touchDelegate = TouchDelegate(bounds, childView)
  }
}
