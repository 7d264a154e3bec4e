/*
 * Builds and shows the long-press menu for a comment or reply as a focusable PopupWindow. Reply
 * and Copy are always shown, and the ownership flag picks Delete or Report. Every option passes
 * its own view id to onItemSelected, so the caller tells the options apart by R.id. The binding is
 * kept only while the popup is open.
 */
package app.comment

import androidx.core.view.isVisible
import locket.live.databinding.PopupMenuCommentLongClickBinding
import util.DimenUtils

class CommentLongClickPopup(
    context: android.content.Context,
    isOwnComment: kotlin.Boolean,
    val onItemSelected: (kotlin.Int) -> kotlin.Unit
) {

    var binding: PopupMenuCommentLongClickBinding? = null

    val popupWindow: android.widget.PopupWindow = createPopup(context, isOwnComment)

    fun show(anchor: android.view.View) {
        // Guards against stacking a second copy when show is called again on an open popup.
        if (!popupWindow.isShowing) {
            popupWindow.elevation = DimenUtils.dpToPx(5f)
            val start = anchor.layoutDirection == android.util.LayoutDirection.LTR
            // Integer division: a 400 px wide anchor gives 100 px to the right in left-to-right
            // layouts and -100 px in right-to-left ones.
            val xOffset = anchor.width / 4 * if (start) 1 else -1
            // Pulls the popup up by half the anchor height, so it overlaps the anchor instead of
            // sitting under it.
            val yOffset = -anchor.height / 2
            popupWindow.showAsDropDown(anchor, xOffset, yOffset)
        }
    }

    private fun createPopup(context: android.content.Context, isOwnComment: kotlin.Boolean): android.widget.PopupWindow {
        val inflater = android.view.LayoutInflater.from(context)
        val binding = PopupMenuCommentLongClickBinding.inflate(inflater).also { this.binding = it }

        binding.tvReply.setOnClickListener { onItemSelected(it.id) }
        binding.tvCopy.setOnClickListener { onItemSelected(it.id) }
        // Delete and Report never show together: the author or panel owner gets Delete, anyone
        // else gets Report.
        if (isOwnComment) {
            binding.tvDelete.isVisible = true
            binding.tvReport.isVisible = false
        } else {
            binding.tvDelete.isVisible = false
            binding.tvReport.isVisible = true
        }
        binding.tvReport.setOnClickListener { onItemSelected(it.id) }
        binding.tvDelete.setOnClickListener { onItemSelected(it.id) }

        val width = DimenUtils.dpToPx(194)
        val popup = android.widget.PopupWindow(binding.root, width, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // Drops the binding reference when the popup closes, so binding is null whenever the menu
        // is not showing.
        popup.setOnDismissListener { this.binding = null }
        return popup
    }
}
