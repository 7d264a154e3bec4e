/*
 * Runs the screen where the user types a verification code. A countdown decides whether the resend
 * button is shown; its deadline is kept in the fragment arguments and read again on every tick, so
 * startDownTime can move it. A complete code, or a tap on the title, hands the digits to the login
 * host. Auth failure events from SharedFlowBus show a wrong-code message. The host also calls
 * showLoading, which turns the help button into a spinner and blocks taps while it is set.
 */
package locket.live.ui.login

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import app.core.UserPropertyTracker
import app.core.showSoftKeyboard
import com.zackratos.ultimatebarx.ultimatebarx.addNavigationBarBottomPadding
import com.zackratos.ultimatebarx.ultimatebarx.addStatusBarTopPadding
import java.util.concurrent.TimeUnit
import locket.live.R
import locket.live.core.account.AuthFailedType
import locket.live.databinding.FragmentLoginCodeBinding
import locket.live.ui.views.VerificationCodeInput
import locket.live.utils.SharedFlowBus

class LoginCodeFragment : LoginFocusBackFragment<FragmentLoginCodeBinding>(), LoadingHost {

    override fun useParentLoading(): Boolean  = false

    /**
     * Set by showLoading; while it is true, taps on the title and on the resend button are
     * ignored.
     */
    private var isLoading = false

    companion object Factory {

        private const val ARG_EXPIRED_TIME = "arg_expired_time"

        /**
         * The deadline is an epoch time in milliseconds, compared with System.currentTimeMillis,
         * and is kept in the arguments so the fragment can read it again later.
         */
        fun newInstance(expiredTime: Long): LoginCodeFragment {
            val fragment = LoginCodeFragment()
            fragment.arguments = bundleOf(ARG_EXPIRED_TIME to expiredTime)
            return fragment
        }
    }

    // The login host may be the parent fragment, the grandparent fragment or the activity
    private val loginParentAction: LoginView? by lazy(LazyThreadSafetyMode.NONE) {
        // The host is checked in the order parent, grandparent, activity. The result is cached on
        // first access, and if none of them implements LoginView, every call through it is
        // skipped.
        if (LoginView::class.java.isInstance(parentFragment)) {
            parentFragment as? LoginView
        } else if (LoginView::class.java.isInstance(parentFragment?.parentFragment)) {
            (parentFragment?.parentFragment) as? LoginView
        } else {
            if (LoginView::class.java.isInstance(activity)) {
                activity as? LoginView
            } else {
                null
            }
        }
    }

    private val downTimeHandler = Handler(Looper.getMainLooper())
    /**
     * Each tick works out the time left and shows it in whole seconds. For example, a deadline
     * 30,500 ms away shows 30, and the runnable posts itself again a second later. Once the time
     * is up, it hides the subtitle and shows the resend button instead of posting again.
     */
    private val downTimeRunnable = object : Runnable {
        override fun run() {
            val expiredTime = getExpiredTime()
            val downtime = expiredTime - System.currentTimeMillis()
            _binding?.subtitleText?.text = getString(R.string.login_code_retry_after, TimeUnit.MILLISECONDS.toSeconds(downtime))

            if (downtime > 0) {
                downTimeHandler.postDelayed(this, 1000L)
            } else {
                _binding?.subtitleText?.isInvisible = true
                _binding?.submitText?.visibility = View.VISIBLE
            }
        }
    }

    private fun getExpiredTime(): Long {
        // Gives 0 when no deadline was stored, and a deadline of 0 counts as already expired.
        return arguments?.getLong(ARG_EXPIRED_TIME) ?: 0L
    }

    private fun setExpiredTime(expiredTime: Long) {
        // Does nothing when the fragment has no arguments bundle, so the countdown keeps reading
        // the old deadline.
        arguments?.putLong(ARG_EXPIRED_TIME, expiredTime)
    }
    /**
     * Spins the help button around its centre once a second and keeps repeating until showLoading
     * cancels it.
     */
    private val rotateAnimation: RotateAnimation by lazy(LazyThreadSafetyMode.NONE) {
        RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            interpolator = LinearInterpolator()
            duration = 1000L
            repeatCount = Animation.INFINITE
        }
    }
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLoginCodeBinding {
        return FragmentLoginCodeBinding.inflate(inflater, container, false)
    }

    override fun hasMergeTitle(): Boolean {
        return false
    }

    override fun onViewCreate(binding: FragmentLoginCodeBinding, savedInstanceState: Bundle?) {
        super.onViewCreate(binding, savedInstanceState)

        binding.backView.addStatusBarTopPadding()
        binding.navigationView.addNavigationBarBottomPadding()

        binding.backView.setOnClickListener(this)
        binding.submitText.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)

        binding.codeInput.setOnCompleteListener(object : VerificationCodeInput.CodeCompleteListener {
            override fun onCodeComplete(code: String) {
                startVerifyCode()
            }

            override fun onCodeIncomplete() {
                _binding?.resendText?.isInvisible = true
            }
        })

        // Starts the countdown from the deadline passed to newInstance.
        startDownTime(getExpiredTime())
        observeVerificationStatus()

        UserPropertyTracker.logEvent("code_verification_pv", null)

        binding.codeInput.postDelayed( { showCodeKeyboard(binding) }, 200L)
    }

    override fun onDestroyView() {
        // The callbacks are removed before the views go away, so no pending tick updates a
        // destroyed binding.
        downTimeHandler.removeCallbacks(downTimeRunnable)
        super.onDestroyView()
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.back_view -> {
                activity?.onBackPressed()
            }
            R.id.title_text -> {
                if(!isLoading) {
                    startVerifyCode()
                }
            }
            R.id.submit_text -> {
               if(!isLoading) {
                   loginParentAction?.resendCode()
               }
            }
        }
    }

    private fun startVerifyCode() {
         // A missing binding counts as an incomplete code. An incomplete code shows a hint in the
         // resend text instead of being verified.
         val isCompleted = _binding?.codeInput?.isComplete ?: false

        if (isCompleted) {
            val verificationCode = _binding?.codeInput?.getInputNumber() ?: ""

            // The complete digits go to the login host through showMessage.
            loginParentAction?.showMessage(verificationCode)
        } else {
            _binding?.resendText?.visibility = View.VISIBLE
            _binding?.resendText?.setText(R.string.login_code_incomplete)
        }
    }

    private fun observeVerificationStatus() {
        // The observer is tied to the view lifecycle. Any non-null failure type shows the same
        // wrong-code message.
        SharedFlowBus.asLiveData(AuthFailedType::class.java).observe(viewLifecycleOwner) {
            if (it != null) {
                _binding?.resendText?.visibility = View.VISIBLE
                _binding?.resendText?.setText(R.string.login_code_wrong)
            }
        }
    }

    override fun showLoading(isLoading: Boolean) {
        this.isLoading = isLoading

        // While loading, the title is blanked so the spinning help button takes its place. When
        // loading ends, the title text is restored.
        if (isLoading) {
            _binding?.helpButton?.let {
                it.visibility = View.VISIBLE
                it.startAnimation(rotateAnimation)
            }
            _binding?.titleText?.setText("")
        } else {
            _binding?.helpButton?.let {
                it.visibility = View.GONE
                rotateAnimation.cancel()
            }

            _binding?.titleText?.setText(R.string.login_authenticate_title)
        }
    }

    private fun showCodeKeyboard(binding: FragmentLoginCodeBinding) {
        binding.codeInput.getFirstEdittext().requestFocus()
        showSoftKeyboard(context, binding.codeInput.getFirstEdittext())
    }

    /**
     * Public, so a new deadline can be set on a live view. The deadline is stored before the
     * runnable is posted, so the runnable reads the new value; a deadline already past shows the
     * resend button at once.
     */
    fun startDownTime(expiredTime: Long) {
        _binding?.resendText?.isInvisible = true
        setExpiredTime(expiredTime)

        val downTime = expiredTime - System.currentTimeMillis()

        if (downTime > 0L ) {
            _binding?.subtitleText?.visibility = View.VISIBLE
            _binding?.submitText?.visibility = View.GONE
            downTimeHandler.post(downTimeRunnable)
        } else {
            _binding?.subtitleText?.isInvisible = true
            _binding?.submitText?.visibility = View.VISIBLE
        }
    }
}
