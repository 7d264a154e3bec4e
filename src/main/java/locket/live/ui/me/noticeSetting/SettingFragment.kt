/*
 * Builds the main settings page. The account and appearance rows open new screens through the
 * nearest BackPressListener, the language row opens LanguageDialog, and the version row toasts a
 * fixed build time. onViewCreate also fills the labels from current state: the footer shows a
 * fixed version string, the language label comes from the app locale, and the mode label comes
 * from AppCompatDelegate's default night mode. Two more setting views are appended to
 * contentLayout each time the view is created.
 */
package locket.live.ui.me.noticeSetting

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import app.core.LanguageConfig
import app.core.showToastText
import kotlin.jvm.internal.AndroidUtils
import java.text.SimpleDateFormat
import java.util.Locale
import locket.live.R
import locket.live.base.LocketBackPressDispatcherFragment
import locket.live.databinding.FragmentSettingBinding
import locket.live.databinding.MergeTitleBarBinding
import locket.live.ui.BackPressListener
import locket.live.ui.dialog.LanguageDialog
import locket.live.ui.me.AccountSecurityFragment
import locket.live.ui.me.AppearanceFragment
import noticesetting.NoticeSettingView
import noticesetting.WalkieTalkieSettingItem
import app.core.setClickListener

class SettingFragment : LocketBackPressDispatcherFragment<FragmentSettingBinding>() {

    private fun getBuildVersion(): String {
        return "1.5.7.59"
    }

    private fun showBuildTime() {
        // Formats the fixed epoch-millisecond constant with the device's default locale and time
        // zone, so the toast text depends on device settings.
        val sb = SimpleDateFormat("yyyyMMdd HHmmss", Locale.getDefault()).format(1725351784040L)
        showToastText(0, sb)
    }

    override fun hasMergeTitle(): Boolean = false

    override fun getViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
    ): FragmentSettingBinding {
        return FragmentSettingBinding.inflate(inflater, parent, false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreate(binding: FragmentSettingBinding, savedInstanceState: Bundle?) {
        MergeTitleBarBinding.bind(binding.titleBar.root).apply {
            titleText.text = getString(R.string.text_me_setting)
            // When hosted by SettingActivity, this goes through its onBackPressed override, which
            // also sets the night-mode flag to false.
            titleIcon.setOnClickListener {
                activity?.onBackPressed()
            }
        }

        // The handler is the parent fragment, else the grandparent, else the activity, whichever
        // first implements BackPressListener. If none does, the tap is ignored.
        binding.rlAccount.setClickListener {
            (parentFragment as? BackPressListener ?: (parentFragment?.parentFragment as? BackPressListener)
                ?: (activity as? BackPressListener))?.let { handler ->
                val args = Bundle()
                val fragment = AccountSecurityFragment()
                fragment.arguments = args
                handler.addBackPressListener(fragment)
            }
        }

        binding.contentLayout.apply {
            // addView appends after any children the layout already has, so these two views follow
            // them in this order.
            addView(NoticeSettingView(context))
            addView(WalkieTalkieSettingItem(context))
        }

        binding.rlChangeLanguage.setClickListener {
            context?.let {
                // indexOf gives -1 for a locale tag not in LANGUAGE_CODES. That is clamped to 0,
                // so the dialog preselects the first entry.
                val indexOf = LanguageConfig.LANGUAGE_CODES.indexOf(LanguageConfig.getAppLocaleTag())
                val index = if (indexOf < 0) 0 else indexOf
                LanguageDialog(
                    it,
                    index,
                ).show()
            }
        }

        // Uses the same handler lookup as the account row.
        binding.rlChangeNight.setClickListener {
            (parentFragment as? BackPressListener ?: (parentFragment?.parentFragment as? BackPressListener)
                ?: (activity as? BackPressListener))?.let { handler ->
                val args = Bundle()
                val fragment = AppearanceFragment()
                fragment.arguments = args
                handler.addBackPressListener(fragment)
            }
        }

        binding.rlVersion.setClickListener {
            showBuildTime()
        }

        binding.footerText.text = getBuildVersion()
        binding.labelText.text = context?.let {
            // Same clamp keeps the index valid for LANGUAGE_LABEL_IDS, which is indexed like
            // LANGUAGE_CODES.
            val indexOf = LanguageConfig.LANGUAGE_CODES.indexOf(LanguageConfig.getAppLocaleTag())
            val index = if (indexOf < 0) 0 else indexOf
            it.getString(LanguageConfig.LANGUAGE_LABEL_IDS[index])
        }
        val defaultNightMode = AppCompatDelegate.getDefaultNightMode()
        // MODE_NIGHT_YES shows the dark label and MODE_NIGHT_NO the light one. Every other mode,
        // such as follow-system or unspecified, shows the match-system label.
        val color = when (defaultNightMode) {
            AppCompatDelegate.MODE_NIGHT_YES -> R.string.text_dark_mode
            AppCompatDelegate.MODE_NIGHT_NO -> R.string.text_light_mode
            else -> R.string.text_match_system_mode
        }
        AndroidUtils.logWithException("SettingFragment", "mode$defaultNightMode")
        binding.valueText.text = getString(color)
    }

    companion object
}
