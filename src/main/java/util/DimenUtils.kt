package util

import locket.live.LocketApplication

object DimenUtils {
    @JvmStatic
    fun dpToPx(dp: Float): Float = LocketApplication.appContext.resources.displayMetrics.density * dp

    /**
     * Rounds to the nearest pixel: density 2.75 and 10dp give 28.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dpToPx(dp.toFloat()) + 0.5f).toInt()
}
