/*
 * Snapshot of keyboard state that KeyboardHeightPopup sends to its listener.
 */
package app.keyboard

data class KeyboardEvent(
        val id: Int,
        val isKeyboardShowed: Boolean,
        val keyboardHeight: Int,
        val popupViewBottom: Int
)
