/*
 * Shows a fixed list of CountryCode entries as rows of name and code, and reports a tap on a row
 * through itemClickListener.
 */
package locket.live.ui.login

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView
import locket.live.R

class CountryAdapter(
    val countries: List<CountryCode>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var itemClickListener: ((CountryCode) -> Unit)? = null

    override fun getItemCount(): Int = countries.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // Assumes every holder comes from onCreateViewHolder, since any other holder type fails
        // this cast.
        holder as ViewHolder
        val item = countries[position]
        val en = item.en
        holder.nameView.text = en
        // A code of "44" is shown as (+44).
        val s = "(+${item.code})"
        holder.codeView.text = s

        // Both branches are needed because holders are recycled. Only the last row hides its
        // divider, and the hidden divider still keeps its space because it is invisible rather
        // than gone.
        if (position == countries.size - 1) {
            holder.lineView.isInvisible = true
        } else {
            holder.lineView.isInvisible = false
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        LayoutInflater.from(parent.context).inflate(R.layout.item_country, parent, false).run {
            val holder = ViewHolder(this)
            // Each holder gets one listener, set when it is created. It reads the position at
            // click time so it stays correct after rebinding, and it skips NO_POSITION while the
            // item's position is unknown.
            holder.itemView.setOnClickListener {
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    itemClickListener?.invoke(countries[position])
                }
            }
            holder
        }

    class ViewHolder(
        view: View,
    ) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.nameTv)
        val codeView: TextView = view.findViewById(R.id.codeTv)
        val lineView: View = view.findViewById(R.id.lineView)
    }
}
