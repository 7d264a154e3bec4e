/*
 * Hosts the comment list for one image. It inflates a layout holding a CommentView, loads the
 * initial comments, and sends row taps to reply actions through commentViewUtils. Long presses
 * reach showCommentMenu or showReplyMenu, which open a CommentLongClickPopup and carry out reply,
 * copy, report or delete. A delete goes through confirmDelete and the deleteComment job, which
 * reloads the list with refreshComments. commentViewUtils is set from outside and stays null until
 * then, so the reply actions do nothing before it is set.
 */
package app.comment

import account.AccountStore
import adapter.CommentItemCallback
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.core.view.isVisible
import com.caltevex.android.widget.commentview.CommentView
import app.core.AppCoroutineScope
import kotlinx.coroutines.launch
import lifecycle.ActivityHolder
import locket.live.R
import locket.live.ui.history.comment.CommentItem
import locket.live.ui.history.comment.Reply
import locket.live.ui.history.comment.ReportDialog
import locket.live.ui.history.interaction.CommentViewUtils
import app.core.showToastText

class CommentPanel(
    context: android.content.Context,
    commentList: ArrayList<CommentItem>,
    val isOwner: kotlin.Boolean
) : android.widget.FrameLayout(context) {

    companion object {

        fun confirmDelete(
            position: kotlin.Int,
            imageFirebaseId: kotlin.String,
            commentId: kotlin.String,
            imageName: kotlin.String,
            panel: CommentPanel
        ) {
            // Nothing is shown when no activity reference is held or it has been cleared. On
            // confirmation the delete runs as a coroutine on AppCoroutineScope.
            ActivityHolder.activityRef?.get()?.let { activity ->
                ConfirmDialog(
                    activity
                ) {
                    AppCoroutineScope.launch {
                        deleteComment(imageFirebaseId, imageName, commentId, panel, position)
                    }
                }.show()
            }
        }

        /**
         * Gives companion code access to the private, lazily found CommentView.
         */
        fun commentViewOf(panel: CommentPanel): CommentView = panel.commentViewHolder

        /**
         * Reloads the list, then waits for a layout pass in which the view has a non-zero size
         * before it selects the group at position. The listener removes itself on that pass, so it
         * runs at most once. The empty view is only set visible here when the list is empty; it is
         * never hidden here.
         */
        fun refreshComments(panel: CommentPanel, commentList: kotlin.collections.List<CommentItem>, position: kotlin.Int) {
            panel.commentViewHolder.loadComments(CommentListData(commentList).items)
            val view = panel.commentViewHolder
            view.viewTreeObserver.addOnGlobalLayoutListener(object : android.view.ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (view.getMeasuredWidth() > 0 && view.getMeasuredHeight() > 0) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                        val viewUtils = commentViewOf(panel)
                        if (viewUtils.listView.expandableListAdapter != null) {
                            viewUtils.listView.setSelectedGroup(position)
                        }
                    }
                }
            })
            if (commentList.isEmpty()) {
                panel.emptyView.isVisible = true
            }
        }
    }

    /**
     * Lazy because findViewById only works after init has inflated the layout, so this must not be
     * read before that inflate.
     */
    private val commentViewHolder: CommentView by lazy { findViewById<CommentView>(R.id.commentView) }
    val emptyView = ContainerFrameView(context)

    /**
     * Supplies the reply actions; calls through it are skipped while it is null.
     */
    private var commentViewUtils: CommentViewUtils? = null

    fun getCommentViewUtils(): CommentViewUtils? = commentViewUtils

    fun setCommentViewUtils(commentViewUtils: CommentViewUtils?) {
        this.commentViewUtils = commentViewUtils
    }

    init {
        // Must run first: the lazy commentViewHolder below looks up R.id.commentView in this
        // inflated layout.
        android.view.View.inflate(context, R.layout.layout_comment_panel, this)

        commentViewHolder.setEmptyView(emptyView)
        // The rows of comments and replies come from the callback; taps start a reply
        val commentView = commentViewHolder
        // Row views are built by the callback, which gets this panel so that rows can call back
        // into the menus.
        commentView.itemViews = CommentItemCallback(context, this)
        commentView.clickCallback = CommentListener()

        // Apply initial comment list
        commentViewHolder.loadComments(CommentListData(commentList).items)
    }

    fun showCommentMenu(position: kotlin.Int, anchor: android.view.View, item: CommentItem) {
        val userId = AccountStore.getCurrentUid()
        // The panel owner counts as the author of every comment, so the owner always gets Delete
        // instead of Report.
        val isOwnComment = userId == item.firebaseId || isOwner
        CommentLongClickPopup(anchor.context, isOwnComment, {
            // The popup passes the clicked view's id, so each branch matches one menu entry.
            when (it as kotlin.Int) {
                R.id.tvReply -> commentViewUtils?.replyToComment(item)
                R.id.tvCopy -> {
                    val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("copy", item.commentContent))
                    showToastText(0, "Copy success")
                }
                R.id.tvReport -> ReportDialog(
                    context,
                    AccountStore.getCurrentUid(),
                    item.firebaseId,
                    item.imageName,
                    item.id.toString(),
                    item.commentContent
                ).showDialog()
                // The position is passed on so that, after the delete and reload, refreshComments
                // can select that group.
                R.id.tvDelete -> confirmDelete(position, item.imageFirebaseId, item.id.toString(), item.imageName, this)
            }
        }).show(anchor)
    }

    /**
     * Reloads the list and selects the entry whose id equals focusId; -1 means there is no focus,
     * and group 0 is selected. The search checks each comment, then its replies. Example: comments
     * A(id 1, replies 5 and 6) and B(id 2). focusId 6 gives parentIndex 0 and innerIndex 1, so
     * child 1 of group 0 is selected. focusId 2 gives parentIndex 1 and innerIndex -1, so group 1
     * is selected.
     */
    fun scrollToComment(commentList: kotlin.collections.List<CommentItem>, focusId: kotlin.Long) {
        commentViewHolder.loadComments(CommentListData(commentList).items)
        if (focusId != -1L) {
            var parentIndex = 0
            var innerIndex = -1
            run search@{
                commentList.forEachIndexed { index, item ->
                    if (item.id == focusId) {
                        parentIndex = index
                        // Leaves the run block, so the first match wins and both loops stop.
                        return@search
                    }
                    item.getChildren<Reply>().orEmpty().forEachIndexed { childIndex, reply ->
                        if (reply.id == focusId) {
                            parentIndex = index
                            innerIndex = childIndex
                            return@search
                        }
                    }
                }
            }

            val viewUtils = commentViewHolder
            // innerIndex -1 covers a match on a comment and no match at all. With no match,
            // group 0 is selected.
            if (innerIndex == -1) {
                if (viewUtils.listView.expandableListAdapter != null) {
                    viewUtils.listView.setSelectedGroup(parentIndex)
                }
            } else {
                // Passing true expands the parent group, so the reply row can be selected.
                viewUtils.listView.setSelectedChild(parentIndex, innerIndex, true)
            }
        } else {
            commentViewHolder.let {
                if (it.listView.expandableListAdapter != null) {
                    it.listView.setSelectedGroup(0)
                }
            }
        }
    }

    /**
     * Works like showCommentMenu, but uses the reply's fields and author, and Reply calls
     * replyToReply.
     */
    fun showReplyMenu(anchor: android.view.View, reply: Reply, position: kotlin.Int) {
        val userId = AccountStore.getCurrentUid()
        val isOwnComment = userId == reply.firebaseId || isOwner
        CommentLongClickPopup(anchor.context, isOwnComment, {
            when (it as kotlin.Int) {
                R.id.tvReply -> commentViewUtils?.replyToReply(reply)
                R.id.tvCopy -> {
                    val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("copy", reply.commentContent))
                    showToastText(0, "Copy success")
                }
                R.id.tvReport -> ReportDialog(
                    context,
                    AccountStore.getCurrentUid(),
                    reply.firebaseId,
                    reply.imageName,
                    reply.id.toString(),
                    reply.commentContent
                ).showDialog()
                R.id.tvDelete -> confirmDelete(position, reply.imageFirebaseId, reply.id.toString(), reply.imageName, this)
            }
        }).show(anchor)
    }

    /**
     * Handles taps on rows: a comment tap replies to that comment and a reply tap replies to that
     * reply. Rows of any other type fail the safe cast and are ignored.
     */
    inner class CommentListener : CommentView.OnItemClickCallback {

        override fun onCommentClick(comment: node.CommentListBase?) {
            val item = comment as? CommentItem ?: return
            commentViewUtils?.replyToComment(item)
        }

        override fun onReplyClick(reply: node.ViewHolderBase?) {
            val reply = reply as? Reply ?: return
            commentViewUtils?.replyToReply(reply)
        }
    }
}
