/*
 * Base for login screens that hides the soft keyboard when the fragment is destroyed, and when the
 * user taps the background of its layout.
 */
package locket.live.ui.login

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import app.core.hideKeyboardForView
import app.core.hideSoftKeyboard
import locket.live.base.LocketBackPressDispatcherFragment

abstract class LoginFocusBackFragment<T: ViewBinding> : LocketBackPressDispatcherFragment<T>() {

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super and acts on whichever view of the activity holds focus at that moment.
        hideSoftKeyboard(context, activity?.currentFocus)
    }

    override fun onViewCreate(binding: T, savedInstanceState: Bundle?) {
        // Tapping the root view hides the keyboard of the focused view
        binding.root.setOnClickListener {
            activity?.currentFocus?.let {
                it.hideKeyboardForView()
            }
        }
    }

}
