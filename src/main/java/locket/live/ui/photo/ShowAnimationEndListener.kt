package locket.live.ui.photo

import android.animation.Animator
import androidx.core.view.WindowCompat
import locket.live.R
import app.core.AnimatorAdapter
import util.applyWindowColor
import util.getColorCompat
import util.isNightMode

/**
 * The window, backdrop and bar colors change only after the show animation ends, not while the
 * sheet is still animating in.
 */
fun ShowAnimationEndListener(fragment: SheetDialog): AnimatorAdapter {
    return object : AnimatorAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            applyWindowColor(
                fragment.activity,
                R.color.full_screen_dialog_bg_color
            )
            fragment.backdrop?.setBackgroundColor(
                fragment.activity.getColorCompat(
                    R.color.full_screen_dialog_bg_color
                )
            )
            // The show listener fires only after the window and backdrop colors are applied.
            fragment.listeners.onShowListener?.onShow(fragment)
            with(
                fragment.activity
                    .window
            ) {
                navigationBarColor =
                    context.getColorCompat(R.color.history_bottom_bar_background)
                with(
                    WindowCompat.getInsetsController(
                        this,
                        decorView
                    )
                ) {
                    // Light bar icons in day mode and dark icons in night mode, for both the
                    // navigation and status bars.
                    isAppearanceLightNavigationBars =
                        !context.isNightMode
                    isAppearanceLightStatusBars =
                        !context.isNightMode
                }
            }
        }
    }
}
