/*
 * Keyboard-event callback that turns off the dialog's animated dismiss while the keyboard is
 * showing.
 */
package app.core

import app.keyboard.KeyboardEvent

class DialogVisibilityObserver(private val dialog: OverlayDialogView) : (KeyboardEvent) -> Unit {
  override fun invoke(p1: KeyboardEvent) {
    dialog.animateDismiss = !p1.isKeyboardShowed
  }
}
