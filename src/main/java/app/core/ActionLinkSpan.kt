/*
 * Clickable text span that runs the given callback on tap and draws its text underlined in one
 * fixed color resource, resolved through the host TextView's context.
 */
package app.core

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat

class ActionLinkSpan(private val action: () -> Unit, private val textView: TextView) : ClickableSpan() {
  private val linkColorRes = 2131100651
  override fun onClick(widget: View) {
    action()
  }

  override fun updateDrawState(ds: TextPaint) {
    super.updateDrawState(ds)
    ds.color = ContextCompat.getColor(textView.context, linkColorRes)
    ds.isUnderlineText = true
  }
}
