/*
 * Collects a phone number for sign-in: the user picks a country dialing code and flag from a
 * picker, types the local number, and may send a code only while the combined number validates.
 * Each edit and each country change re-runs validation, which enables or disables the continue
 * text. Sending and resending are handed to the nearest enclosing LoginView, and auth failures
 * posted on SharedFlowBus come back through an observer that shows a toast or switches the login
 * method and retries.
 */
package locket.live.ui.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

import androidx.fragment.app.activityViewModels

import app.core.UserPropertyTracker
import com.zackratos.ultimatebarx.ultimatebarx.addNavigationBarBottomPadding
import com.zackratos.ultimatebarx.ultimatebarx.addStatusBarTopPadding
import com.zackratos.ultimatebarx.ultimatebarx.navigationBar
import com.zackratos.ultimatebarx.ultimatebarx.statusBar

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber

import kotlin.LazyThreadSafetyMode

import account.AccountStore

import locket.live.R
import locket.live.core.account.AuthFailedType
import locket.live.databinding.FragmentLoginPhoneBinding
import locket.live.utils.SharedFlowBus
import app.core.showSoftKeyboard
import app.core.showToast
import kotlin.jvm.internal.AndroidUtils

class LoginPhoneFragment : LoginFocusBackFragment<FragmentLoginPhoneBinding>(), LoadingHost {

    companion object

    private val viewModel: LoginViewModel by activityViewModels()
    private var countryDialog: CountryPickerDialog? = null
    /**
     * Looks for a LoginView in the direct parent fragment, then the grandparent, then the
     * activity, and stops at the first match; it is null when none match, and sendCode and
     * resendCode calls are then skipped.
     */
    private val loginParentAction by lazy(LazyThreadSafetyMode.NONE) {
        val parent = this.parentFragment?.parentFragment
        val loginView = when {
            this.parentFragment is LoginView -> {
                this.parentFragment as? LoginView
            }

            parent is LoginView -> {
                parent
            }

            this.activity is LoginView -> {
                this.activity as? LoginView
            }

            else -> {
                null
            }
        }
        loginView
    }

    private val rotateAnimation by lazy(LazyThreadSafetyMode.NONE) {
        // Spins one full turn per second around the view's centre and repeats until
        // showLoading(false) cancels it.
        RotateAnimation(0F, 360F, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f).apply {
            interpolator = LinearInterpolator()
            duration = 1000
            repeatCount = Animation.INFINITE
        }
    }

    // Strips separators and symbols the user may type, leaving only the digits.
    private fun formatPhone(phone: String): String {
        // For example, "(555) 123-4567" becomes "5551234567".
        return phone.replace("(", "").replace("/", "").replace(")", "").replace("-", "").replace("N", "")
            .replace(",", "").replace(" ", "").replace("*", "").replace(";", "").replace("#", "").replace("+", "")
            .replace(".", "").trim()
    }

    private val phoneNumber: String
        get() {
            val code = _binding?.subtitleText?.text?.toString()
            val phone = _binding?.numberEt?.text?.toString() ?: ""
            // For example, a dialing code of "+44" and typed text "7911 123456" give
            // "+447911123456".
            return code + formatPhone(phone)
        }

    private fun initCountryDialog() {
        launch {
            // The dialog is assigned only after this list loads, so until then a tap on the code,
            // flag or clear button opens nothing.
            val codes = viewModel.getCountryCodeList()
            countryDialog = CountryPickerDialog(requireContext(), codes) {
                updateCountryCode(it)
            }
            val current = viewModel.getCurrentCountry()
            // Falls back to the first listed country when no current one is known; first() throws
            // if the list is empty.
            updateCountryCode(current ?: codes.first())
        }
    }

    private fun isPhoneNumberValid(): Boolean {
        val cCode = _binding?.subtitleText?.text?.toString()
        // The dialing code without its leading "+" is passed as the default region.
        val phone = cCode?.substring(1)
        val ph = phoneNumber
        return try {
            val util = PhoneNumberUtil.createInstance(context)
            val number = Phonenumber.PhoneNumber()
            // Because the combined number starts with "+", the parser takes the country code from
            // the text itself.
            util.parseAndKeepRawInput(ph, phone, number)
            util.isValidNumber(number)
        } catch (e: Exception) {
            // Any parse failure counts as invalid, so the continue text stays disabled.
            false
        }
    }

    private fun observeVerificationStatus() = SharedFlowBus.asLiveData(AuthFailedType::class.java).observe(this.viewLifecycleOwner) {
        // Null events are ignored.
        if (it == null) return@observe
        AndroidUtils.logWithLevel("JORDAN", "type: $it, isVisible: $isVisible", 4)
        when(it) {
            AuthFailedType.NET_ERROR -> showToast(R.string.toast_api_unexpected_error, 0)
            AuthFailedType.THIRD_PHONE_SEND_CODE_ERROR -> showToast(R.string.phone_error_large, 0)
            // An invalid code needs no message here.
            AuthFailedType.CODE_INVALID -> { }
            else -> {
                // On the first failure of any other type, the method is switched to 1 and the
                // parent is asked to resend. Once it is already 1, a failure only shows the
                // invalid-code toast, so each failure retries at most once.
                if (AccountStore.getLoginMethod() != 1) {
                    AccountStore.setLoginMethod(1)
                    loginParentAction?.resendCode()
                } else {
                    showToast(R.string.phone_error_code_invalid, 0)
                }
            }
        }
    }

    private fun sendSmsCode() {
        val binding = _binding ?: return
        // Clearing focus first takes the cursor out of the number field before the code is sent.
        binding.numberEt.clearFocus()
        loginParentAction?.sendCode(phoneNumber)
    }

    private fun updateButtonEnable(enable: Boolean) {
        _binding?.titleText?.isEnabled = enable
    }

    private fun updateCountryCode(it: CountryCode) {
        val binding = _binding ?: return
        binding.subtitleText.text = "+${it.code}"
        // The number is checked again because it is now judged against the new dialing code.
        updateButtonEnable(isPhoneNumberValid())
        val loc = it.locale.lowercase()
        // A resource name cannot be the Java keyword "do", so that locale's flag drawable is
        // looked up as "_do".
        val en = if (loc == "do") "_do" else it.locale.lowercase()
        try {
            // getIdentifier returns 0 when no drawable has that name.
            val resId = context?.resources?.getIdentifier(en, "drawable", context?.packageName)
            binding.avatarImage.setImageResource(resId ?: -1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ================ UI Actions & Handlers ================
    override fun hasMergeTitle(): Boolean = false

    override fun onBackPressed(): Boolean {
        // Reverses the light bar setting made in onViewCreate before leaving.
        statusBar { light = false }
        navigationBar { light = false }
        return super.onBackPressed()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back_view -> activity?.onBackPressed()
            R.id.titleText -> sendSmsCode()
            // The code, the flag and the clear button all open the country picker.
            R.id.subtitleText, R.id.avatarImage, R.id.clearButton ->  countryDialog?.dialog?.show()
        }
    }

    override fun showLoading(value: Boolean) {
        val binding = _binding ?: return
        val titleText = binding.titleText
        // closeButton serves as the spinner. The button label is blanked while it turns and
        // restored when loading ends.
        val progress = binding.closeButton
        if (value) {
            progress.visibility = View.VISIBLE
            titleText.text = ""
            progress.startAnimation(rotateAnimation)
        } else {
            rotateAnimation.cancel()
            titleText.setText(R.string.authen_continue)
            progress.visibility = View.GONE
        }
    }

    override fun useParentLoading(): Boolean = false

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLoginPhoneBinding {
        return FragmentLoginPhoneBinding.inflate(inflater, container, false)
    }

    override fun onViewCreate(binding: FragmentLoginPhoneBinding, savedInstanceState: Bundle?) {
        super.onViewCreate(binding, savedInstanceState)
        statusBar { light = true }
        navigationBar { light = true }

        val binding = binding.apply {
            backView.addStatusBarTopPadding()
            navigationView.addNavigationBarBottomPadding()

            backView.setOnClickListener(this@LoginPhoneFragment)
            avatarImage.setOnClickListener(this@LoginPhoneFragment)
            clearButton.setOnClickListener(this@LoginPhoneFragment)
            subtitleText.setOnClickListener(this@LoginPhoneFragment)
            titleText.setOnClickListener(this@LoginPhoneFragment)

            numberEt.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
                // Every edit re-validates and updates whether the continue text is enabled.
                override fun afterTextChanged(p0: Editable?) { updateButtonEnable(isPhoneNumberValid()) }
            })
        }
        initCountryDialog()
        UserPropertyTracker.logEvent("number_input_pv", null)

        // Focus and the keyboard are delayed by 200 ms so they are requested after the view has
        // been laid out.
        binding.numberEt.postDelayed({
            binding.numberEt.requestFocus()
            showSoftKeyboard(context, binding.numberEt)
        }, 200)

        // The observer is bound to the view lifecycle, so it stops when the view is destroyed.
        observeVerificationStatus()
    }
}
