/*
 * Builds an animator listener for a content overlay dialog that styles the screen once the show
 * animation ends. First it colors the system bar and the backdrop, if there is one, with the
 * dialog background color. Then it notifies the show listener, so that listener fires before the
 * window's navigation bar color and icon appearance are set.
 */
package locket.live.ui.photo

import android.animation.Animator
import androidx.core.view.WindowCompat
import locket.live.R
import app.core.AnimatorAdapter
import app.core.getColorCompat
import app.core.ActivityUtils
import app.core.SystemBarUtil

fun ShowAnimationEndListener(fragment: ContentOverlayDialog): AnimatorAdapter {
    return object : AnimatorAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            SystemBarUtil.setBarColor(
                fragment.activity,
                R.color.full_screen_dialog_bg_color
            )
            fragment.backdrop?.setBackgroundColor(
                getColorCompat(fragment.activity, 
                    R.color.full_screen_dialog_bg_color
                )
            )
            fragment.listeners.onShowListener?.onShow(fragment)
            with(
                fragment.activity
                    .window
            ) {
                navigationBarColor =
                    getColorCompat(context, R.color.history_bottom_bar_background)
                with(
                    WindowCompat.getInsetsController(
                        this,
                        decorView
                    )
                ) {
                    // In day mode the bars are marked light, so their icons are drawn dark; in
                    // night mode the icons are drawn light.
                    isAppearanceLightNavigationBars =
                        !ActivityUtils.isNightMode(context)
                    isAppearanceLightStatusBars =
                        !ActivityUtils.isNightMode(context)
                }
            }
        }
    }
}
