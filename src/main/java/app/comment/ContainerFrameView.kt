/*
 * FrameLayout that fills its parent and inflates a fixed layout resource into itself on
 * construction.
 */
package app.comment

import android.content.Context
import android.view.View
import android.widget.FrameLayout

class ContainerFrameView(context: Context) : FrameLayout(context) {
  init {
    layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    View.inflate(context, 2131558725, this)
  }
}
