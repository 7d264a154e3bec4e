/*
 * Builds the login screen, which offers sign-in platforms and a terms line with two tappable
 * phrases. Every user action goes to a LoginView host, looked up from the parent fragment, then
 * its parent, then the activity; if none implements it, taps do nothing. onViewCreate styles the
 * system bars and links the terms text. It then fills a horizontal list ordered by the adapter's
 * icon keys, a locale or package check for method 4, and the last method that logged in
 * successfully.
 */
package locket.live.ui.login

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ActionLinkSpan
import app.core.SecondaryLinkSpan
import app.core.UserPropertyTracker
import com.zackratos.ultimatebarx.ultimatebarx.addNavigationBarBottomPadding
import com.zackratos.ultimatebarx.ultimatebarx.navigationBar
import com.zackratos.ultimatebarx.ultimatebarx.statusBar
import account.AccountStore
import locket.live.R
import locket.live.base.LocketBaseFragment
import locket.live.databinding.FragmentLoginPlatformMarkBinding
import java.util.Locale

class LoginPlatformFragment : LocketBaseFragment<FragmentLoginPlatformMarkBinding>(),
    LoadingHost {

    // The login host is the parent fragment, the grandparent fragment or the activity
    private val loginParentAction: LoginView? by lazy(LazyThreadSafetyMode.NONE) {
        when {
            LoginView::class.java.isInstance(parentFragment) -> parentFragment as? LoginView
            LoginView::class.java.isInstance(parentFragment?.parentFragment) ->
                parentFragment?.parentFragment as? LoginView
            LoginView::class.java.isInstance(activity) -> activity as? LoginView
            else -> null
        }
    }

    /**
     * Does nothing here; useParentLoading returns true instead.
     */
    override fun showLoading(show: Boolean) {}

    override fun useParentLoading(): Boolean = true

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentLoginPlatformMarkBinding {
        return FragmentLoginPlatformMarkBinding.inflate(inflater, container, false)
    }

    override fun onViewCreate(binding: FragmentLoginPlatformMarkBinding, bundle: Bundle?) {
        UserPropertyTracker.logEvent("login_pv", null)
        with(binding) {
            statusBar { light = false }
            navigationBar { light = false }
            // Pads the bottom of the terms text so it clears the navigation bar.
            rightsTv.addNavigationBarBottomPadding()
            rightsTv.run {
                val platformTerms = context.getString(R.string.rights_text_1)
                val theTerm = context.getString(R.string.rights_text_2)
                val thePolicy = context.getString(R.string.rights_text_3)
                val theConsent = context.getString(R.string.rights_text_4)
                // The four strings are joined with single spaces, and the spans below are placed
                // by searching this joined string.
                val content = "$platformTerms $theTerm $thePolicy $theConsent"
                val spannable = SpannableStringBuilder(content)
                // indexOf returns the first match in the whole sentence, so each span covers the
                // first place its phrase appears and runs for that phrase's length.
                val vipIndex = content.indexOf(theTerm)
                val openVipIndex = content.indexOf(theConsent)
                spannable.setSpan(
                    ActionLinkSpan(
                        action = { loginParentAction?.navigateToHome() },
                        textView = this
                    ),
                    vipIndex,
                    vipIndex + theTerm.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    SecondaryLinkSpan(
                        action = { loginParentAction?.dismissDialog() },
                        textView = this
                    ),
                    openVipIndex,
                    openVipIndex + theConsent.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                text = spannable
                // Without LinkMovementMethod the clickable spans would be drawn but would not
                // receive taps.
                movementMethod = LinkMovementMethod.getInstance()
            }
            platformList.run {
                val platformAdapter = LoginPlatformAdapter().apply {
                    setOnItemClickListener { adapter, itemView, position: Int ->
                        val loginMethod = data[position]
                        with(loginMethod) {
                            // logout(false) runs on every click, before the chosen method number
                            // is stored.
                            AccountStore.logout(false)
                            AccountStore.setLoginMethod(this)
                            // The extra event is logged only when the tapped view carries
                            // firstTag.
                            if (itemView.tag == firstTag) {
                                UserPropertyTracker.logEvent("previously_used_click", null)
                            }
                            when (loginMethod) {
                                0 -> {
                                    loginParentAction?.hideKeyboard()
                                }

                                5 -> {
                                    loginParentAction?.onDismiss()
                                }

                                else -> {
                                    loginParentAction?.showLoading()
                                }
                            }
                            // 清除提示语
                            loginParentAction?.showErrorRes(null)
                        }
                    }
                }
                layoutManager = LinearLayoutManager(
                    context,
                    RecyclerView.HORIZONTAL,
                    false
                )
                adapter = platformAdapter
                val metaList = mutableListOf<Int>()
                // The list starts from every method the adapter has an icon for, in the key order
                // of platformIcons.
                metaList.addAll(platformAdapter.platformIcons.keys)
                // Method 4 is shown only when the device country is RU or that package is
                // installed. The device's own locale is read: the default Locale keeps only the
                // app language once an activity has started.
                if (Resources.getSystem().configuration.locales[0].country.uppercase() != "RU"
                    && !platformAdapter.context.hasApp("com.vkontakte.android")
                ) {
                    metaList.remove(4)
                }
                // A stored 1 is treated as 0, so both share one list entry; the default -1 applies
                // when nothing was stored.
                val lastMethod = AccountStore.prefs.getInt("pref_login_success_method", -1).let {
                    if (it == 1) 0 else it
                }
                // Example: a stored 1 becomes 0, and with metaList [2, 0, 3] the 0 moves to the
                // front, giving [0, 2, 3] with the first item highlighted. A method removed above,
                // such as 4, is never highlighted.
                if (lastMethod in metaList) {
                    platformAdapter.highlightFirst = true
                    metaList.apply {
                        // first() is reached only when the list contains lastMethod, so the list
                        // is never empty here; the move is skipped when lastMethod already leads.
                        if (first() != lastMethod) {
                            remove(lastMethod)
                            add(0, lastMethod)
                        }
                    }
                }
                with(platformAdapter.data) {
                    // The adapter's own list is refilled in place, and notifyDataSetChanged
                    // redraws every row because any position may have moved.
                    clear()
                    addAll(metaList)
                }
                platformAdapter.notifyDataSetChanged()
            }
        }
    }

    companion object
}

// True when the package can be resolved by the package manager
private fun Context.hasApp(packageName: String): Boolean = try {
    // getPackageInfo throws when the package cannot be found; catching Throwable turns that, and
    // any other failure, into false.
    packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
    true
} catch (e: Throwable) {
    false
}
