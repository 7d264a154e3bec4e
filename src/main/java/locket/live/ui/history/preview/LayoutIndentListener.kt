/*
 * One-shot layout listener that waits for the target view's measured size, then rebuilds the
 * comment text so its first line starts after the name view.
 */
package locket.live.ui.history.preview

import android.text.SpannableString
import android.text.style.LeadingMarginSpan
import android.view.ViewTreeObserver

import androidx.appcompat.widget.AppCompatTextView

import util.DimenUtils

import app.comment.CommentData

import locket.live.databinding.ItemHistorySlideBinding

// Once the view is laid out, indents the first text line past the name view
class LayoutIndentListener(
      private val targetView: AppCompatTextView,
      private val binding: ItemHistorySlideBinding,
      private val item: CommentData,
      private val nameView: AppCompatTextView
   ) : ViewTreeObserver.OnGlobalLayoutListener {
   override fun onGlobalLayout() {
      // Passes with zero width or height are ignored, and the listener stays registered until a
      // real measurement arrives.
      if (this.targetView.getMeasuredWidth() > 0 && this.targetView.getMeasuredHeight() > 0) {
         this.targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this)
         val content = this.item.getTitle()
         this.binding.tvComment.setText(
            SpannableString(content).also {
               it.setSpan(
                  LeadingMarginSpan.Standard(this.nameView.getMeasuredWidth() + DimenUtils.dpToPx(10), 0),
                  0,
                  content.length,
                  17
               )
            }
         )
      }

   }
}
