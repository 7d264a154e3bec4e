package app.contacts

import android.view.View
import com.android.billingclient.api.c0_2
import locket.live.R

internal class ContactViewHolder(val item: View) : c0_2(item) {
    val moreView: View = item.findViewById(R.id.moreIv)
    val inviteView: View = item.findViewById(R.id.inviteIv)
}
