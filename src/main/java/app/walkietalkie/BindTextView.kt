/*
 * Looks up the host button's tvSend text view on each call.
 */
package app.walkietalkie

import android.widget.TextView
import locket.live.R

class BindTextView(private val host: WalkieTalkieRecordButton) : () -> TextView {
    override fun invoke(): TextView = host.findViewById(R.id.tvSend)
}
