/*
 * Shows a loading screen while an email sign-in link is handed to the login host, and closes the
 * whole activity on back. newInstance stores a link and an email, either of which may be null, in
 * the arguments. onViewCreate hides the keyboard and forwards both values to the first LoginView
 * found up the fragment chain, then clears the arguments. The fragment also acts as its own
 * LoadingHost, opting out of the parent's loading and ignoring showLoading calls.
 */
package locket.live.ui.login.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.zackratos.ultimatebarx.ultimatebarx.addNavigationBarBottomPadding
import com.zackratos.ultimatebarx.ultimatebarx.navigationBar
import com.zackratos.ultimatebarx.ultimatebarx.statusBar
import kotlin.jvm.internal.AndroidUtils
import locket.live.R
import locket.live.databinding.FragmentEmailVerifyBinding
import locket.live.ui.login.LoadingHost
import locket.live.ui.login.LoginFocusBackFragment
import locket.live.ui.login.LoginView
import app.core.hideKeyboardForView

class LoginEmailVerifyFragment : LoginFocusBackFragment<FragmentEmailVerifyBinding>(), LoadingHost {

    /**
     * Returning false keeps loading on this screen rather than the parent's; showLoading below
     * does nothing with the flag it receives.
     */
    override fun useParentLoading(): Boolean {
        return false
    }

    override fun showLoading(show: Boolean) {

    }

    override fun hasMergeTitle(): Boolean {
        return false
    }

    /**
     * Finishes the activity instead of popping back and returns true so the press counts as
     * consumed; super is not called.
     */
    override fun onBackPressed(): Boolean {
        statusBar { light = false }
        navigationBar { light = false }

        activity?.finish()
        return true
    }

    /**
     * loading_animation and tip_text must exist in the layout, yet only the root and
     * navigation_view are stored in the binding.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentEmailVerifyBinding {
        val view = inflater.inflate(R.layout.fragment_email_verify, container, false)
        // Every child view is required; the first one missing is reported by its resource name
        var missingId = R.id.loading_animation
        if (ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.loading_animation) != null) {
            missingId = R.id.navigation_view
            val navigationView: View? = ViewBindings.findChildViewById(view, R.id.navigation_view)
            if (navigationView != null) {
                missingId = R.id.tip_text
                if (ViewBindings.findChildViewById<TextView>(view, R.id.tip_text) != null) {
                    return FragmentEmailVerifyBinding(view as ConstraintLayout, navigationView)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreate(binding: FragmentEmailVerifyBinding, savedInstanceState: Bundle?) {
        super.onViewCreate(binding, savedInstanceState)

        statusBar { light = true }
        navigationBar { light = true }

        binding.navigationView.addNavigationBarBottomPadding()

        // Hides the keyboard for whichever view of the activity currently holds focus, if any.
        activity?.currentFocus?.let { it.hideKeyboardForView() }

        val email = arguments?.getString(ARG_EMAIL)
        val link = arguments?.getString(ARG_LINK)
        // onLinkSent is called only when a link was passed; a null email is forwarded as it is.
        link?.let {
            // Look for the login host in the parent, the grandparent, then the activity
            var loginView = (parentFragment as? LoginView)
            if (loginView == null) loginView = parentFragment?.parentFragment as? LoginView
            if (loginView == null) loginView = (activity as? LoginView)
            loginView?.onLinkSent(it, email)
        }

        // After clearing, a later onViewCreate on this instance finds no link, so onLinkSent is
        // not called a second time.
        arguments?.clear()
    }

    companion object {

        private const val ARG_LINK = "arg_link"

        private const val ARG_EMAIL = "arg_email"

        fun newInstance(link: String?, email: String?): LoginEmailVerifyFragment {
            // Logs the email passed in before building the arguments.
            AndroidUtils.logWithLevel(LoginEmailVerifyFragment::class.java, "newInstance: $email", 4)
            val args = bundleOf(
                "arg_link" to link,
                "arg_email" to email,
            )
            return LoginEmailVerifyFragment().also { it.arguments = args }
        }
    }
}
