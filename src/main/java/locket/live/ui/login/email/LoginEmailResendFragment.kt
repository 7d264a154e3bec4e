/*
 * Shows a screen telling the user that a sign-in email was sent to the address given in its
 * arguments, with a back button and a resend action. newInstance packs the email and an expiry
 * time into the arguments. onViewCreate reads them back, fills in the email text and wires both
 * clicks. The status and navigation bars are switched to light in onViewCreate and back to dark in
 * onBackPressed, so the two calls must stay paired. Resending looks for a LoginView host up the
 * fragment chain and reports the outcome with a toast.
 */
package locket.live.ui.login.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings
import com.zackratos.ultimatebarx.ultimatebarx.addNavigationBarBottomPadding
import com.zackratos.ultimatebarx.ultimatebarx.addStatusBarTopPadding
import com.zackratos.ultimatebarx.ultimatebarx.navigationBar
import com.zackratos.ultimatebarx.ultimatebarx.statusBar
import locket.live.R
import locket.live.databinding.FragmentEmailResendBinding
import locket.live.ui.login.LoginFocusBackFragment
import locket.live.ui.login.LoginView
import app.core.showToast

class LoginEmailResendFragment : LoginFocusBackFragment<FragmentEmailResendBinding>() {

    /**
     * Read from the ARG_EXPIRE_TIME argument in onViewCreate; stays 0 when there are no arguments
     * or the key is absent.
     */
    private var expireTime: Long = 0

    /**
     * Read from the ARG_EMAIL argument; while it is null, no email text is set and resend shows
     * the failure toast.
     */
    private var email: String? = null

    override fun hasMergeTitle(): Boolean {
        return false
    }

    /**
     * Restores dark bar icons before delegating, undoing the light setting made in onViewCreate;
     * the base class result decides whether the press is consumed.
     */
    override fun onBackPressed(): Boolean {
        statusBar { light = false }
        navigationBar { light = false }
        return super.onBackPressed()
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentEmailResendBinding {
        val view = inflater.inflate(R.layout.fragment_email_resend, container, false)
        // Every child view is required; the first one missing is reported by its resource name
        var missingId = R.id.back_view
        val backView: AppCompatImageView? = ViewBindings.findChildViewById(view, R.id.back_view)
        if (backView != null) {
            missingId = R.id.desc_text
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.desc_text) != null) {
                missingId = R.id.navigation_view
                val navigationView: View? = ViewBindings.findChildViewById(view, R.id.navigation_view)
                if (navigationView != null) {
                    missingId = R.id.resend_text
                    val resendText: AppCompatTextView? = ViewBindings.findChildViewById(view, R.id.resend_text)
                    if (resendText != null) {
                        missingId = R.id.email_text
                        val emailText: AppCompatTextView? = ViewBindings.findChildViewById(view, R.id.email_text)
                        if (emailText != null) {
                            return FragmentEmailResendBinding(
                                view as ConstraintLayout,
                                backView,
                                navigationView,
                                resendText,
                                emailText
                            )
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup. For example, if resend_text is absent, the chain stops
        // with missingId set to R.id.resend_text and that name goes into the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreate(binding: FragmentEmailResendBinding, savedInstanceState: Bundle?) {
        super.onViewCreate(binding, savedInstanceState)

        statusBar { light = true }
        navigationBar { light = true }

        binding.backView.addStatusBarTopPadding()
        binding.navigationView.addNavigationBarBottomPadding()

        // Without arguments both fields keep their defaults of 0 and null.
        arguments?.let {
            expireTime = it.getLong(ARG_EXPIRE_TIME, 0)
            email = it.getString(ARG_EMAIL)
        }

        email?.let {
            val message = getString(R.string.login_email_resend, it)
            binding.emailText.text = message
        }

        binding.backView.setOnClickListener {
            onBackClick(it)
        }
        binding.resendText.setOnClickListener {
            onResendClick(it)
        }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    fun onResendClick(view: View) {
        run{
            // With an email present, it is passed to the host's onSignInError and the success
            // toast follows; the elvis branch shows the failure toast and returns when the email
            // is null.
            email?.let {
                // Look for the login host in the parent, the grandparent, then the activity
                var loginView = (parentFragment as? LoginView)
                if (loginView == null) loginView = parentFragment?.parentFragment as? LoginView
                // If no parent, grandparent or activity implements LoginView, the host call is
                // skipped but the success toast is still shown.
                if (loginView == null) loginView = (activity as? LoginView)
                loginView?.onSignInError(it)

                showToast(R.string.toast_resend_email_success, 0)
            }?: return showToast(R.string.toast_resend_email_fail, 0)
        }
    }

    companion object {

        private const val ARG_EXPIRE_TIME = "arg_expire_time"
        private const val ARG_EMAIL = "arg_email"

        fun newInstance(email: String, expireTime: Long): LoginEmailResendFragment {
            // These literal keys must match ARG_EMAIL and ARG_EXPIRE_TIME, which onViewCreate uses
            // to read the values back.
            val args = bundleOf(
                "arg_email" to email,
                "arg_expire_time" to expireTime,
            )
            return LoginEmailResendFragment().also { it.arguments = args }
        }
    }
}
