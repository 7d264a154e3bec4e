/*
 * Holds one contact list row and looks up its more and invite views once, when the holder is
 * built.
 */
package app.contacts

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import locket.live.R

internal class ContactViewHolder(val item: View) : RecyclerView.ViewHolder(item) {
    val moreView: View = item.findViewById(R.id.moreIv)
    val inviteView: View = item.findViewById(R.id.inviteIv)
}
