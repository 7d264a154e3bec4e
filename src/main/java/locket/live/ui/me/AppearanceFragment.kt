/*
 * Lets the user choose an automatic, light or dark theme. Each tap that passes ClickGuard applies
 * the mode through AppCompatDelegate, saves it in NightModePrefs, moves the check icon with
 * setChecked and logs the choice. The same tap sets NightModePrefs' changed flag to true, and
 * onBackPressed sets it back to false before leaving. When the view is created, the saved
 * "night_mode" value picks which option starts checked.
 */
package locket.live.ui.me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import locket.live.R
import locket.live.base.LocketBackPressDispatcherFragment
import locket.live.databinding.FragmentAppearanceBinding
import locket.live.databinding.MergeTitleBarBinding
import app.core.ClickGuard
import app.core.UserPropertyTracker

class AppearanceFragment : LocketBackPressDispatcherFragment<FragmentAppearanceBinding>() {

    override fun hasMergeTitle(): Boolean {
        return true
    }

    fun onBackClick(view: View) {
        onBackPressed()
    }

    override fun onBackPressed(): Boolean {
        // The flag is cleared before the base class handles back, so every exit through back
        // leaves it false.
        NightModePrefs.setNightModeChanged(false)
        return super.onBackPressed()
    }

    override fun onClick(v: View) {
        // A debounced tap returns here, before the changed flag or the theme is touched.
        if (ClickGuard.isDebounced(v)) return
        NightModePrefs.setNightModeChanged(true)
        when (v.id) {
            R.id.option_three_text -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                NightModePrefs.setNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                setChecked(AppCompatDelegate.MODE_NIGHT_NO)
                UserPropertyTracker.logEvent("setting_appearance_switch", "type", "light")
            }
            R.id.option_one_text -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                // 0 is saved here instead of MODE_NIGHT_FOLLOW_SYSTEM (which is -1) because
                // setChecked uses the value as an array index. MODE_NIGHT_NO is 1 and
                // MODE_NIGHT_YES is 2, so the three choices map to indexes 0, 1 and 2.
                NightModePrefs.setNightMode(0)
                setChecked(0)
                UserPropertyTracker.logEvent("setting_appearance_switch", "type", "automatic")
            }
            R.id.option_two_text -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                NightModePrefs.setNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                setChecked(AppCompatDelegate.MODE_NIGHT_YES)
                UserPropertyTracker.logEvent("setting_appearance_switch", "type", "dark")
            }
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAppearanceBinding {
        return FragmentAppearanceBinding.inflate(inflater, container, false)
    }

    override fun onViewCreate(binding: FragmentAppearanceBinding, savedInstanceState: Bundle?) {
        MergeTitleBarBinding.bind(binding.titleBar.rootLayout)
            .apply {
                titleText.text = getString(R.string.appearance)
                titleIcon.setOnClickListener { onBackClick(it) }
            }

        binding.apply {
            optionOneText.setOnClickListener(this@AppearanceFragment)
            optionThreeText.setOnClickListener(this@AppearanceFragment)
            optionTwoText.setOnClickListener(this@AppearanceFragment)
        }

        // If nothing has been saved yet, the default of 0 checks the automatic option.
        setChecked(NightModePrefs.prefs.getInt("night_mode", 0))
    }

    /**
     * Marks the option at [mode] (0 automatic, 1 light, 2 dark) with the check icon.
     */
    private fun setChecked(mode: Int) {
        // A null binding, for example after the view is gone, makes this a no-op.
        _binding?.apply {
            val drawables = intArrayOf(0, 0, 0)

            // mode must be 0, 1 or 2, or this throws. Only the chosen slot gets the icon, and the
            // other slots stay 0, which shows no drawable. For example, mode 2 gives {0, 0, icon},
            // so only optionTwoText (dark) shows the check.
            drawables[mode] = R.drawable.icon_current_appearance

            optionOneText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, drawables[0], 0
            )
            // optionThreeText reads slot 1 because it is the light option, matching MODE_NIGHT_NO
            // in onClick.
            optionThreeText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, drawables[1], 0
            )
            optionTwoText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, drawables[2], 0
            )
        }
    }

    companion object
}
