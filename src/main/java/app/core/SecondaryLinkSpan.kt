/*
 * Clickable span that invokes its callback when tapped and paints the text underlined in a single
 * color resource, looked up through the TextView's context.
 */
package app.core

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat

class SecondaryLinkSpan(private val action: () -> Unit, private val textView: TextView) : ClickableSpan() {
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
