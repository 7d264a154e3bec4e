package app.ui.dialogs

import android.widget.PopupWindow

/**
 * Drops the popup menu's binding when its window is dismissed.
 */
class PopupDismissListener(private val popup: FriendsPopupMenu) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        popup.binding = null
    }
}
