/*
 * Builds a popup card with a block entry and a delete entry. The block entry reports
 * R.id.friend_menu_widget to the given action and then closes the popup. The binding is set while
 * the popup is built and cleared by PopupDismissListener on dismiss, so it is null afterwards.
 */
package app.ui.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import locket.live.R
import locket.live.databinding.PopupMenuFriendsBinding
import locket.live.picker.ui.ClickHandler

class FriendsPopupMenu(context: Context, popupAction: PopupAction) {
    val onSelected : (Int) -> Unit = popupAction

    var binding : PopupMenuFriendsBinding? = null
    /**
     * Inside run, this is the FriendsPopupMenu, so the binding field is set during construction.
     */
    val popupWindow : PopupWindow = run {
        val view = LayoutInflater.from(context).inflate(R.layout.popup_menu_friends, null, false)
        val blockText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.blockText)
        val deleteText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.deleteText)
        if (blockText == null || deleteText == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(if (blockText == null) R.id.blockText else R.id.deleteText))
        }
        this.binding = PopupMenuFriendsBinding(view as CardView, blockText, deleteText)
        deleteText.setOnClickListener(ClickHandler(this, 3))
        blockText.setOnClickListener {
            onSelected.invoke(R.id.friend_menu_widget)
            popupWindow.dismiss()
        }
        // -2 is WRAP_CONTENT for both sizes, and true makes the popup focusable.
        PopupWindow(this.binding!!.root, -2, -2, true)
            .apply {
                setOnDismissListener(PopupDismissListener(this@FriendsPopupMenu))
            }
    }


}
