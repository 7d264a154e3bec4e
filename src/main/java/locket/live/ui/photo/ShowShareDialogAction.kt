/*
 * Opens the fragment's share prompt for any click, ignoring which view was clicked.
 */
package locket.live.ui.photo

import android.view.View

class ShowShareDialogAction(private val fragment: SquareCaptureFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.askShareDialog.show()
    }
}
