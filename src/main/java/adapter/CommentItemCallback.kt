/*
 * Supplies CommentView with row views: commentView binds a top-level comment row and replyView a
 * reply row, each reusing convertView when given and inflating its layout otherwise. Both cast
 * their item to CommentItem or Reply, so any other subtype throws ClassCastException. Each
 * long-press listener gets the panel, the item and groupPosition.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.comment.CommentLongClickListener
import app.comment.CommentPanel
import app.comment.ReplyLongClickListener
import app.core.DateUtils
import app.ui.holder.CommentItemViewHolder
import com.caltevex.android.widget.commentview.CommentView
import locket.live.R
import locket.live.ui.history.comment.CommentItem
import locket.live.ui.history.comment.Reply
import node.CommentListBase
import node.ViewHolderBase

/** Builds the comment and reply rows of a CommentPanel; a long press opens the row's menu. */
class CommentItemCallback(private val context: Context, private val panel: CommentPanel) : CommentView.ItemViewFactory {

    override fun commentView(groupPosition: Int, comment: CommentListBase, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.custom_item_comment, parent, false)
        val item = comment as CommentItem
        // A fresh holder wraps the view on every call, even when the view is recycled.
        val holder = CommentItemViewHolder(view)
        holder.userName.text = item.getAuthor()
        holder.time.text = DateUtils.formatRelativeTime(context, item.createTime)
        holder.content.text = item.commentContent
        // Setting the listener on each bind replaces the one a recycled view kept from its
        // previous item.
        view.setOnLongClickListener(CommentLongClickListener(panel, item, groupPosition))
        return view
    }

    override fun replyView(groupPosition: Int, childPosition: Int, reply: ViewHolderBase, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.custom_item_reply, parent, false)
        val item = reply as Reply
        // Replies keep no holder, so each bind looks up all three views again.
        view.findViewById<TextView>(R.id.reply_item_userName).text = item.getAuthor()
        view.findViewById<TextView>(R.id.reply_item_time).text = DateUtils.formatRelativeTime(context, item.createTime)
        view.findViewById<TextView>(R.id.reply_item_content).text = item.commentContent
        view.setOnLongClickListener(ReplyLongClickListener(panel, item, groupPosition))
        return view
    }
}
