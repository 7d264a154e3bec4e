/*
 * Shows a fixed row of eleven adjustment slots in a RecyclerView, of which only positions 4, 5 and
 * 6 (brightness, saturation, hue) are visible. The other slots are bound invisible but still take
 * up space. Binding a visible slot sets its icon, marks it activated and shows its indicator when
 * it matches selectedIndex, and attaches an AdjustClickListener that captures the adapter,
 * position, holder and filter.
 */
package locket.live.ui.photo.edit.painter.adjust

import app.photo.adjust.AdjustClickListener
import app.photo.adjust.AdjustInfo
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import locket.live.R

class MagiAdjustAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnFilterSelectedListener {
        fun onFilterSelected(image: View, filterType: MagiFilterType, labelRes: String)
    }

    /**
     * Array order must line up with hiddenIndices and selectedIndex, since all three are indexed
     * by adapter position.
     */
    val filters: Array<AdjustInfo> = arrayOf(
        AdjustInfo(MagiFilterType.NONE),
        AdjustInfo(MagiFilterType.NONE),
        AdjustInfo(MagiFilterType.NONE),
        AdjustInfo(MagiFilterType.NONE),
        AdjustInfo(MagiFilterType.ADJUST_BRIGHTNESS),
        AdjustInfo(MagiFilterType.ADJUST_SATURATION),
        AdjustInfo(MagiFilterType.ADJUST_HUE),
        AdjustInfo(MagiFilterType.NONE),
        AdjustInfo(MagiFilterType.NONE),
        AdjustInfo(MagiFilterType.NONE),
        AdjustInfo(MagiFilterType.NONE)
    )


    var listener: OnFilterSelectedListener? = null
    /**
     * Starts at 4, the brightness entry and the first visible slot.
     */
    var selectedIndex: Int = 4
    // positions whose items are kept invisible
    val hiddenIndices: IntArray = intArrayOf(0, 1, 2, 3, 7, 8, 9, 10)

    override fun getItemCount(): Int = filters.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AdjustHolder
        val adapterPosition = holder.adapterPosition

        // INVISIBLE rather than GONE keeps each hidden slot's width, so the three visible items
        // stay in their positions in the row.
        if (adapterPosition in this.hiddenIndices) {
            holder.itemView.visibility = View.INVISIBLE
        } else {
            holder.itemView.visibility = View.VISIBLE
            holder.indicator.visibility = if (selectedIndex == position) View.VISIBLE else View.GONE
            val filter = filters[adapterPosition]
            holder.icon.setImageResource(filter.iconRes)
            holder.icon.isActivated = selectedIndex == adapterPosition
            holder.itemView.setOnClickListener(AdjustClickListener(this, adapterPosition, holder, filter))
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The item is inflated with attachToRoot false because RecyclerView attaches the item view
        // itself.
        return AdjustHolder(
            LayoutInflater.from(context).inflate(R.layout.magi_item_adjust, parent, false)
        )

    }

    inner class AdjustHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = itemView.findViewById(R.id.iv_adjust)
        val indicator = view.findViewById<View>(R.id.vIndicator)

    }


}
