package app.core

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import locket.live.R

/**
 * Dims the view to 30% opacity as well as disabling it, so it looks inactive; enable() restores
 * both.
 */
fun disable(view: View) {
    view.alpha = 0.3F
    view.isEnabled = false
}

fun enable(view: View) {
    view.alpha = 1F
    view.isEnabled = true
}

/**
 * Posts a [TouchAreaExpander] for [view] to its parent.
 *
 * @param expandVal value in pixels passed to the expander
 * @param view View whose parent receives the posted expander
 */
fun postToParent(expandVal: Int, view: View) {
    // The cast throws if the view has no parent or its parent is not a View, so call this only on
    // an attached view.
    val parent = view.parent as View
    // Posting runs the expander later on the UI thread, not during this call.
    parent.post(TouchAreaExpander(view, parent, expandVal))
}

/**
 * Makes the dialog's bottom sheet match its parent's height and expands it.
 */
fun BottomSheetDialog.expandBottomSheet() {
    val bottomSheet = findViewById<View>(R.id.design_bottom_sheet)
    if (bottomSheet != null) {
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}

fun setGroupEnabled(group: Group, enabled: Boolean) {
    // Returns without change when the group is not inside a ConstraintLayout; ids not found in the
    // container are skipped.
    val container = group.parent as? ConstraintLayout ?: return
    group.referencedIds.forEach { id ->
        if (enabled) {
            container.findViewById<View?>(id)?.let { enable(it) }
        } else {
            container.findViewById<View?>(id)?.let { disable(it) }
        }
    }
}

fun View.setClickListener(clickListener: ((View) -> Unit)?) {
    // Each click invokes the callback only when ClickGuard does not report the view as debounced.
    setOnClickListener { if (!ClickGuard.isDebounced(it)) clickListener?.invoke(it) }
}

fun setVisible(v: View, b: Boolean) {
    v.visibility = if (b) View.VISIBLE else View.GONE
}

fun AppCompatEditText.setTextAndMoveCursorToEnd(str: String) {
    setText(str)
    // Places the cursor after the text actually set; null text gives position 0.
    setSelection(text?.toString()?.length?:0)
}
