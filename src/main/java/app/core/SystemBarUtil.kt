/*
 * Sets an activity window's status bar colour from a colour resource, resolved through
 * getColorCompat.
 */
package app.core

import android.app.Activity
import androidx.annotation.ColorRes

object SystemBarUtil {
    fun setBarColor(activity: Activity, @ColorRes colorId: Int) {
        activity.window.statusBarColor = getColorCompat(activity, colorId)
    }
}
