// Stand-in for the unserved UltimateBarX library: status/navigation bar colour, icon lightness and inset padding on the Window APIs.
@file:Suppress("DEPRECATION")

package com.zackratos.ultimatebarx.ultimatebarx

import android.app.Activity
import android.content.res.Resources
import android.view.View
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zackratos.ultimatebarx.ultimatebarx.bean.BarConfig
import java.util.WeakHashMap

private val statusConfigs = WeakHashMap<Activity, BarConfig>()
private val navigationConfigs = WeakHashMap<Activity, BarConfig>()

fun FragmentActivity.statusBar(block: BarConfig.() -> Unit) = applyBar(this, true, block)

fun Fragment.statusBar(block: BarConfig.() -> Unit) = applyBar(requireActivity(), true, block)

fun FragmentActivity.navigationBar(block: BarConfig.() -> Unit) = applyBar(this, false, block)

fun Fragment.navigationBar(block: BarConfig.() -> Unit) = applyBar(requireActivity(), false, block)

val Fragment.statusBarConfig: BarConfig
    get() = configOf(requireActivity(), true)

val statusBarHeight: Int
    get() = systemDimen("status_bar_height")

fun View.addStatusBarTopPadding() =
    setPadding(paddingLeft, paddingTop + statusBarHeight, paddingRight, paddingBottom)

fun View.addNavigationBarBottomPadding() =
    setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom + systemDimen("navigation_bar_height"))

private fun systemDimen(name: String): Int {
    val res = Resources.getSystem()
    val id = res.getIdentifier(name, "dimen", "android")
    return if (id > 0) res.getDimensionPixelSize(id) else 0
}

private fun configOf(activity: Activity, status: Boolean): BarConfig {
    val configs = if (status) statusConfigs else navigationConfigs
    return configs.getOrPut(activity) {
        val window = activity.window
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        if (status) BarConfig(window.statusBarColor, controller.isAppearanceLightStatusBars)
        else BarConfig(window.navigationBarColor, controller.isAppearanceLightNavigationBars)
    }
}

private fun applyBar(activity: Activity, status: Boolean, block: BarConfig.() -> Unit) {
    val config = configOf(activity, status)
    config.block()
    if (!config.isEnable) return
    val window = activity.window
    val decor = window.decorView
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    // Content is laid out under the bar; the app adds the bar's height as padding where it needs it.
    decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
        if (status) View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN else View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    val controller = WindowCompat.getInsetsController(window, decor)
    if (status) {
        window.statusBarColor = config.color
        controller.isAppearanceLightStatusBars = config.light
    } else {
        window.navigationBarColor = config.color
        controller.isAppearanceLightNavigationBars = config.light
    }
}
