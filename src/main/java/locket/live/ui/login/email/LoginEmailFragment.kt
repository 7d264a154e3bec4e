/*
 * Collects an email address for login in three ways: typing it, picking a suggestion from a
 * horizontal list, or picking a device account through the system account chooser. Tapping the
 * title text validates the trimmed input and hands it to the nearest LoginView through
 * onSignInRequired. A text watcher keeps the title enabled and the clear button visible while the
 * trimmed input is non-empty, and it moves a matching saved email to the front of the suggestions.
 * A global layout listener, registered in onViewCreate and removed in onDestroyView, infers
 * keyboard state from the visible window frame and swaps formGroup with continueText.
 */
package locket.live.ui.login.email

import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.zackratos.ultimatebarx.ultimatebarx.addNavigationBarBottomPadding
import com.zackratos.ultimatebarx.ultimatebarx.addStatusBarTopPadding
import com.zackratos.ultimatebarx.ultimatebarx.navigationBar
import com.zackratos.ultimatebarx.ultimatebarx.statusBar
import app.core.UserPropertyTracker
import kotlin.jvm.internal.AndroidUtils
import app.email.EmailPrefs
import locket.live.R
import locket.live.databinding.FragmentLoginEmailBinding
import locket.live.ui.history.SpaceItemDecoration
import locket.live.ui.login.LoadingHost
import locket.live.ui.login.LoginFocusBackFragment
import locket.live.ui.login.LoginView
import app.core.getUsernameFromEmail
import app.core.hideKeyboardForView
import app.core.isValidEmail
import app.core.showSoftKeyboard
import app.core.setTextAndMoveCursorToEnd

/**
 * Serves as its own click listener for backView and titleText (see onClick) and as a LoadingHost
 * that draws its own spinner.
 */
class LoginEmailFragment : LoginFocusBackFragment<FragmentLoginEmailBinding>(), LoadingHost {

    /**
     * Resolved once, on first use, by checking the parent fragment, then the grandparent, then the
     * activity, and taking the first that is a LoginView; it is null if none is.
     */
    private val loginParentAction by lazy(LazyThreadSafetyMode.NONE) {
        if (this.parentFragment is LoginView) {
            this.parentFragment as? LoginView
        } else if (this.parentFragment?.parentFragment is LoginView) {
            this.parentFragment?.parentFragment as? LoginView
        } else {
            if (activity is LoginView) {
                activity as? LoginView
            } else {
                null
            }
        }
    }
    /**
     * Last visible window height handled by the keyboard listener; when a layout pass gives an
     * equal height, the visibility toggles are skipped.
     */
    private var mPrePageHeight = 0
    /**
     * Held so onDestroyView can unregister the same listener instance.
     */
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * The text watcher scans entries only until the first one with isSuffix, so a saved email
     * placed after a suffix entry is never moved to the front.
     */
    internal val emailSuffixAdapter = EmailSuffixAdapter()

    /**
     * Registered as a field initializer so it exists before the fragment is created. On RESULT_OK
     * the authAccount extra is written into the email field; a cancelled chooser leaves the field
     * unchanged.
     */
    private val chooseResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let {
                    if (context != null) {
                        val authAccount = it.getStringExtra("authAccount")
                        val accountType = it.getStringExtra("accountType")
                        // Only the account type is logged, not the address.
                        AndroidUtils.logWithLevel("LoginEmailFragment", "choose acct:$accountType", 4)
                        // _binding is null once the view is gone, so a result that arrives then is
                        // dropped.
                        _binding?.etEmail?.run {
                            this.setTextAndMoveCursorToEnd(authAccount)
                        }
                    }
                }
            }
        }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun choose() {
        // The null arguments mean no preselected account, no restriction to a list of accounts,
        // the default description, and no add-account token type, features or options; only the
        // listed account types are offered.
        val intent = AccountManager.newChooseAccountIntent(
            null,
            null,
            arrayOf(
                "com.google",
                "com.google.work",
                "com.outlook.Z7.eas",
                "com.yahoo.mobile.client.share.account",
                "com.google.android.gm.exchange",
                "com.google.android.legacyimap",
                "com.google.android.gm.legacyimap"
            ),
            null,
            null,
            null,
            null
        )
        chooseResult.launch(intent)
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentLoginEmailBinding {
        // attachToParent is false because the fragment adds the returned root to the container
        // itself.
        return FragmentLoginEmailBinding.inflate(inflater, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreate(binding: FragmentLoginEmailBinding, savedInstanceState: Bundle?) {
        super.onViewCreate(binding, savedInstanceState)
        binding.backView.addStatusBarTopPadding()
        binding.navigationView.addNavigationBarBottomPadding()

        // Starts disabled; the text watcher enables it once text is set, including the prefill at
        // the end of this method.
        updateButtonEnable(false)

        binding.backView.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Works on trimmed text, so input of only whitespace keeps the title disabled and
                // the clear button hidden.
                updateButtonEnable(!isEmailEmpty())
                val input = s?.toString()
                if (input.isNullOrEmpty()) {
                    // Empty input calls refreshList and then redraws every row.
                    emailSuffixAdapter.refreshList()
                    emailSuffixAdapter.notifyDataSetChanged()
                } else {
                    // Move the first saved email that starts with the input to the front
                    val items = emailSuffixAdapter.data
                    val size = items.size
                    for (index in 0 until size) {
                        val item = items[index]
                        if (item.isSuffix) break
                        if (item.email.startsWith(input)) {
                            if (index != 0) {
                                // Removal and insertion are notified separately so the list
                                // animates the move; scrolling to position 0 keeps the moved item
                                // in view.
                                items.removeAt(index)
                                emailSuffixAdapter.notifyItemRemoved(index)
                                items.add(0, item)
                                emailSuffixAdapter.notifyItemInserted(0)
                                emailSuffixAdapter.recyclerView.scrollToPosition(0)
                            }
                            break
                        }
                    }
                }
                // Any edit hides the invalid-email message that sendEmailLink shows.
                binding.helperText.isVisible = false
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
        binding.visibilityButton.setOnClickListener {
            choose()
        }
        binding.clearButton.setOnClickListener {
            // Setting empty text fires the watcher, which disables the title and hides this
            // button.
            binding.etEmail.setText("")
        }
        val context = requireContext()
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.suggestionList.layoutManager = layoutManager
        binding.suggestionList.adapter = emailSuffixAdapter
        binding.suggestionList.addItemDecoration(
            SpaceItemDecoration(
                context,
                R.dimen.qb_px_15
            )
        )
        emailSuffixAdapter.setOnItemClickListener { _, _, position ->
            val item = emailSuffixAdapter.getItem(position)
            // A suffix item is appended to getUsernameFromEmail of the current text (an empty
            // string if that returns null); a saved-email item replaces the whole text.
            if (item.isSuffix) {
                binding.etEmail.run {
                    this.setTextAndMoveCursorToEnd(
                        getUsernameFromEmail(text?.toString()).orEmpty() + item.email
                    )
                }
            } else {
                binding.etEmail.run {
                    this.setTextAndMoveCursorToEnd(item.email)
                }
            }
        }

        // Logged each time the view is created.
        UserPropertyTracker.logEvent("email_input_pv", null)

        binding.etEmail.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removes itself first, so focus and the keyboard are requested at most once, on
                // the field's first layout.
                v.removeOnLayoutChangeListener(this)
                activity?.supportFragmentManager?.let {
                    // Focus and the keyboard are requested only when the top back stack entry is
                    // named "LoginEmailFragment", so a page covered by another does not raise the
                    // keyboard.
                    val backStackEntry = it.getBackStackEntryAt(it.backStackEntryCount - 1)
                    if (backStackEntry.name == "LoginEmailFragment") {
                        binding.etEmail.requestFocus()
                        showSoftKeyboard(this@LoginEmailFragment.context, binding.etEmail)
                    }
                }
            }
        })
        listenKeyBoard()
        // Prefills the field with the first logged email if it is valid; setting the text triggers
        // the watcher, which enables the title and reorders the suggestions.
        val loggedEmails = EmailPrefs.getLoggedEmails()
        val firstEmail = loggedEmails.firstOrNull()
        if (isValidEmail(firstEmail)) {
            binding.etEmail.run {
                this.setTextAndMoveCursorToEnd(firstEmail.orEmpty())
            }
        }
    }

    private fun formatEmail(orgEmail: String): String {
        // Only surrounding whitespace is removed; case and inner spaces are kept.
        return orgEmail.trim()
    }

    private fun getEmailNumber(): String {
        // Yields an empty string when the view is gone, so isEmailEmpty then reports true.
        val orgEmail = _binding?.etEmail?.text?.toString().orEmpty()
        return formatEmail(orgEmail)
    }

    internal fun isEmailEmpty(): Boolean {
        return getEmailNumber().isEmpty()
    }

    private fun listenKeyBoard() {
        _binding?.run {
            val listener = ViewTreeObserver.OnGlobalLayoutListener {
                val r = Rect()
                root.getWindowVisibleDisplayFrame(r)
                val visibleHeight = r.bottom - r.top
                if (visibleHeight == mPrePageHeight) return@OnGlobalLayoutListener
                mPrePageHeight = visibleHeight
                // Gap between the root view's bottom and the visible frame's bottom. Example: with
                // a root height of 2400 and a frame bottom of 1500 the gap is 900, which is over
                // 200 and read as the keyboard being open; a gap of 200 or less is treated as
                // closed.
                val showKeyboardHeight = root.rootView.height - r.bottom
                val formGroup = formGroup
                val continueText = continueText
                if (showKeyboardHeight > 200) {
                    // 弹起认定为键盘已经展开
                    if (etEmail.hasFocus()) {
                        formGroup.visibility = View.VISIBLE
                        continueText.visibility = View.GONE
                    }
                } else {
                    // 键盘被收起休眠了？
                    continueText.visibility = View.VISIBLE
                    formGroup.visibility = View.GONE
                }
            }
            keyboardLayoutListener = listener
            // The listener captures this binding, so it has to be removed when the view is
            // destroyed.
            root.viewTreeObserver.addOnGlobalLayoutListener(listener)
        }
    }

    override fun onDestroyView() {
        // Unregisters before calling super, while _binding can still reach the root's observer.
        keyboardLayoutListener?.let {
            _binding?.root?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        keyboardLayoutListener = null
        super.onDestroyView()
    }

    private fun sendEmailLink() {
        _binding?.run {
            // The keyboard is hidden whether or not the email turns out to be valid.
            etEmail.hideKeyboardForView()
            val email = getEmailNumber()
            if (isValidEmail(email)) {
                // Passes the trimmed address on; if no LoginView was found, nothing happens and no
                // helper text appears.
                loginParentAction?.onSignInRequired(email)
            } else {
                helperText.isVisible = true
            }
        }
    }

    internal fun updateButtonEnable(isEnable: Boolean) {
        _binding?.run {
            // Both controls follow one flag: the title is tappable exactly when the clear button
            // is visible.
            titleText.isEnabled = isEnable
            clearButton.isVisible = isEnable
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back_view -> {
                activity?.onBackPressed()
            }

            R.id.title_text -> {
                sendEmailLink()
            }
        }
    }

    override fun showLoading(loading: Boolean) {
        _binding?.run {
            // Loading clears the label and spins the check icon; cancelling the animation before
            // the label comes back stops the infinite rotation.
            if (loading) {
                checkIcon.isVisible = true
                titleText.text = ""
                checkIcon.startAnimation(rotateAnimation)
            } else {
                rotateAnimation.cancel()
                titleText.setText(R.string.login_continue)
                checkIcon.isVisible = false
            }
        }
    }

    override fun useParentLoading(): Boolean {
        // Returns false, which goes with the spinner this fragment draws in showLoading.
        return false
    }

    private val rotateAnimation by lazy(LazyThreadSafetyMode.NONE) {
        // One full turn per second around the icon's centre, repeating until showLoading cancels
        // it.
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

    override fun hasMergeTitle(): Boolean {
        return false
    }

    override fun onBackPressed(): Boolean {
        // Turns off the status bar and navigation bar settings before the inherited back handling
        // runs.
        statusBar { isEnable = false }
        navigationBar { isEnable = false }
        return super.onBackPressed()
    }

    companion object {
        fun clearEmailText(binding: FragmentLoginEmailBinding, v: View) {
            // Same effect as clearButton's listener; the text watcher then updates the buttons.
            binding.etEmail.setText("")
        }

        @RequiresApi(Build.VERSION_CODES.M)
        fun chooseAccountClick(fragment: LoginEmailFragment, v: View) {
            // Static entry point to the account chooser; needs API 23, like choose().
            fragment.choose()
        }
    }
}
