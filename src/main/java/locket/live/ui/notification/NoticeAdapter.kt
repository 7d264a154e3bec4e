/*
 * Shows like and comment notifications in a RecyclerView through ListAdapter, diffing rows by id
 * and then by full data-class equality. onCreateViewHolder inflates the row, records the parent
 * context and attaches a PhotoClickHandler. onBindViewHolder formats a relative time and calls
 * bindData, which fills text and visibility at once. It then tags the row with its item and
 * launches bindImageCoroutine, which only writes an image while that tag still equals the item.
 */
package locket.live.ui.notification

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import account.AccountStore
import app.core.AppCoroutineScope
import app.core.DateUtils
import locket.live.R
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch
import locket.live.LocketApplication
import locket.live.base.LocketBaseFragment
import locket.live.core.fcm.LikedRes
import locket.live.ui.history.model.HistoryViewModel
import app.core.getString2
import app.core.loadImageWithPlaceholder
import util.DimenUtils
import app.core.setClickListener

class NoticeAdapter(
    val historyViewModel: HistoryViewModel,
    val baseFragment: LocketBaseFragment<*>
) : ListAdapter<LikedNotificationData, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<LikedNotificationData>() {
    /**
     * Identity is the id alone, so a changed item with the same id is rebound in place rather than
     * removed and inserted.
     */
    override fun areItemsTheSame(oldItem: LikedNotificationData, newItem: LikedNotificationData): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Data-class equality compares every field, so any change, even to a reply name, triggers a
     * rebind.
     */
    override fun areContentsTheSame(oldItem: LikedNotificationData, newItem: LikedNotificationData): Boolean {
        return oldItem == newItem
    }
}) {

    var context: Context? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val v = LayoutInflater.from(parent.context)
            .inflate(2131558614, parent, false)

        val vh = ViewHolder(v)

        vh.rootView.setClickListener(PhotoClickHandler(this))

        return vh
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder

        val item = getItem(position)

        // Any exception while formatting is printed and leaves the time label empty instead of
        // failing the bind.
        val time = try {
            context?.let { DateUtils.formatRelativeTime(it, item.createTime, true) } ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

        holder.bindData(item, time)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootView: ViewGroup = view.findViewById(2131362819)
        val avatarView: ImageView = view.findViewById(2131361918)
        val nameView: TextView = view.findViewById(2131362642)
        val imageView: ImageView = view.findViewById(2131362342)
        val timeView: TextView = view.findViewById(2131363011)
        val likedView: TextView = view.findViewById(2131362519)
        val contentView: TextView = view.findViewById(R.id.content)
        val playButton: View = view.findViewById(2131362746)
    }

    companion object {
        /**
         * Loads a local path or remote URL with Glide at a 40 dp square; the application context
         * ties the request to the app, not a fragment lifecycle.
         */
        fun loadAvatar(adapter: NoticeAdapter, imgPath: String, imageView: ImageView) {
            val context = LocketApplication.appContext
            val size = DimenUtils.dpToPx(40)
            Glide.with(context)
                .load(imgPath)
                .override(size, size)
                .into(imageView)
        }
    }

    private fun ViewHolder.bindData(
        item: LikedNotificationData,
        time: String?
    ) {
        loadImageWithPlaceholder(item.avatarUrl, avatarView)
        timeView.text = time
        nameView.text = "${item.fname}${item.lname}"
        val type = item.messageType
        val likeView = likedView
        val contentTextView = contentView
        // Type 1 shows only the liked label; any other type shows the content text instead.
        if (type == 1) {
            likeView.visibility = View.VISIBLE
            contentTextView.visibility = View.GONE
        } else {
            contentTextView.visibility = View.VISIBLE
            likeView.visibility = View.GONE
            val replyName = "${item.replyFname}${item.replyLname}"
            val isParentReply = replyName.isEmpty()
            val content = item.content
            // Both reply names empty means plain content. Otherwise the text is "@" plus the reply
            // name, a bracketed string when the reply target is the current user, a space and the
            // content, e.g. "@Bo hi".
            if (isParentReply) {
                contentTextView.text = content
            } else {
                val accountStore = AccountStore
                val isMyReply = item.replyFirebaseId == accountStore.getCurrentUid()
                val isMyReplyStr = if (isMyReply) "(${getString2(2131951621)})" else ""
                contentTextView.text = "@${replyName}${isMyReplyStr} $content"
            }
        }

        val fileType = item.fileType
        val playButton = playButton
        if (fileType == 2) {
            playButton.visibility = View.VISIBLE
        } else {
            playButton.visibility = View.GONE
        }

        val likedRes = LikedRes(
            item.fname,
            item.lname,
            item.avatarUrl,
            item.imageName,
            item.fileType,
            item.firebaseId,
            AccountStore.getCurrentUid()
        )
        // The placeholder is set before the async load so a recycled holder does not keep the
        // previous row's photo while waiting.
        imageView.setImageResource(2131231778)
        // bindImageCoroutine compares this tag structurally with ==, so a later bind of a
        // different item replaces the tag and stale results are dropped.
        rootView.tag = item
        // AppCoroutineScope is not tied to the view, so the tag check is what stops a finished
        // load from writing into a holder now showing another row.
        AppCoroutineScope.launch {
            this@bindData.bindImageCoroutine(item, this@NoticeAdapter, likedRes)
        }
    }
}
