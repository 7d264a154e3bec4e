/*
 * Shows comments as groups of an ExpandableListView and their replies as children. loadComments
 * replaces the list and expands each group. Rows are built by itemViews, and taps go to
 * clickCallback. itemViews must be set before the list first draws, because the adapter calls it
 * without a null check.
 */
package com.caltevex.android.widget.commentview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.FrameLayout
import node.CommentListBase
import node.ViewHolderBase

/** The comment list: comments as groups, their replies as children, always expanded. */
class CommentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /** Builds the row of a comment and of a reply. */
    interface ItemViewFactory {
        fun commentView(groupPosition: Int, comment: CommentListBase, convertView: View?, parent: ViewGroup): View
        fun replyView(groupPosition: Int, childPosition: Int, reply: ViewHolderBase, convertView: View?, parent: ViewGroup): View
    }

    /** Told when a comment row or a reply row is tapped. */
    interface OnItemClickCallback {
        fun onCommentClick(comment: CommentListBase?)
        fun onReplyClick(reply: ViewHolderBase?)
    }

    /**
     * Filled by the adapter below and added full size in init.
     */
    val listView = ExpandableListView(context)
    var itemViews: ItemViewFactory? = null
    var clickCallback: OnItemClickCallback? = null
    private val comments = ArrayList<CommentListBase>()

    /**
     * Group and child ids are positions only, so hasStableIds is false.
     */
    private val adapter = object : BaseExpandableListAdapter() {
        override fun getGroupCount() = comments.size
        override fun getChildrenCount(groupPosition: Int) = replies(groupPosition).size
        override fun getGroup(groupPosition: Int) = comments[groupPosition]
        override fun getChild(groupPosition: Int, childPosition: Int) = replies(groupPosition)[childPosition]
        override fun getGroupId(groupPosition: Int) = groupPosition.toLong()
        override fun getChildId(groupPosition: Int, childPosition: Int) = childPosition.toLong()
        override fun hasStableIds() = false
        override fun isChildSelectable(groupPosition: Int, childPosition: Int) = true

        override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
            val comment = getGroup(groupPosition)
            // Throws if itemViews is unset when the row is drawn.
            val view = itemViews!!.commentView(groupPosition, comment, convertView, parent)
            // The listener is set again each time a row is bound, so a recycled convertView
            // reports its current comment, not an earlier one.
            view.setOnClickListener { clickCallback?.onCommentClick(comment) }
            return view
        }

        override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
            val reply = getChild(groupPosition, childPosition)
            val view = itemViews!!.replyView(groupPosition, childPosition, reply, convertView, parent)
            view.setOnClickListener { clickCallback?.onReplyClick(reply) }
            return view
        }
    }

    init {
        // Removes the expand arrow; groups stay open anyway.
        listView.setGroupIndicator(null)
        listView.setAdapter(adapter)
        addView(listView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * A comment whose getChildren returns null counts as having no replies.
     */
    private fun replies(groupPosition: Int): List<ViewHolderBase> = comments[groupPosition].getChildren<ViewHolderBase>() ?: emptyList()

    /** Shown by the list while it holds no comments. */
    fun setEmptyView(view: View) {
        // The empty view goes into this layout too, so the list can switch between it and itself.
        addView(view)
        listView.emptyView = view
    }

    /** Replaces the shown comments. */
    fun loadComments(list: List<CommentListBase>) {
        comments.clear()
        comments.addAll(list)
        // Groups are expanded after the notify so every index exists; without this loop new
        // replies would stay collapsed.
        adapter.notifyDataSetChanged()
        for (i in comments.indices) listView.expandGroup(i)
    }
}
