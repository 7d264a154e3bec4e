/*
 * FrameLayout that inflates a fixed layout into itself; setText writes to the inflated TextView
 * with id content.
 */
package app.comment

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import locket.live.R

class TextFrameView(context: Context) : FrameLayout(context) {
  init {
    View.inflate(context, 2131558756, this)
  }
  
  fun setText(content: String) {
    findViewById<TextView>(R.id.content).text = content
  }
}
