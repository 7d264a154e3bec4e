/*
 * Shows history entries in a list whose rows are filled by a background job. Each bind first
 * formats the entry's relative time. It then launches an AskShareBindCoroutine for the entry and
 * holder on AppCoroutineScope, and finally sets the time text on the main thread.
 */
package locket.live.ui.photo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core.AppCoroutineScope
import app.core.DateUtils
import app.core.getString2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import locket.live.data.db.history.entity.HistoryEntity
import locket.live.R

class AskShareAdapter : ListAdapter<HistoryEntity, AskShareAdapter.ViewHolder>(object : DiffUtil.ItemCallback<HistoryEntity>() {
    /**
     * Returning false makes DiffUtil treat every old and new entry as different items. Each
     * submitted list therefore removes and reinserts all rows, and areContentsTheSame is never
     * consulted.
     */
    override fun areItemsTheSame(oldItem: HistoryEntity, newItem: HistoryEntity): Boolean {
        return false
    }

    override fun areContentsTheSame(oldItem: HistoryEntity, newItem: HistoryEntity): Boolean {
        return oldItem == newItem
    }
}) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.avatarIv)
        val name: TextView = view.findViewById(R.id.nameTv)
        val time: TextView = view.findViewById(R.id.timeTv)
        val caption: TextView = view.findViewById(R.id.captionTv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(2131558593, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // A formatting failure prints the stack trace and leaves the time blank.
        val displayTime = try {
            DateUtils.formatRelativeTime(holder.itemView.context, item.createTime, true)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        // The text is set on the main thread from the shared scope. This happens after the bind
        // returns, so it is skipped if the holder shows a different item by that moment.
        AppCoroutineScope.launch {
            AskShareBindCoroutine(item, holder, getString2(R.string.ask_share_caption)).bind()
            withContext(Dispatchers.Main) {
                val current = holder.bindingAdapterPosition
                // Because of the identity check, an equal entry from a newer list counts as a
                // different item, so its time is not set here.
                if (current != RecyclerView.NO_POSITION && current < itemCount && getItem(current) === item) {
                    holder.time.text = displayTime
                }
            }
        }
    }
}
