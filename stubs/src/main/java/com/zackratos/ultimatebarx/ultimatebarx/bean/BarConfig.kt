// Stand-in for the unserved UltimateBarX library: one bar's settings (colour, light = dark icons, on/off).
package com.zackratos.ultimatebarx.ultimatebarx.bean

import android.graphics.Color

class BarConfig internal constructor(internal var color: Int, var light: Boolean) {
    var isEnable: Boolean = true

    fun transparent(): BarConfig {
        color = Color.TRANSPARENT
        return this
    }
}
