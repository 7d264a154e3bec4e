/*
 * Material switch that tints its thumb and track from four colours at construction, one pair for
 * checked and one for unchecked.
 */
package locket.live.utils

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import androidx.core.graphics.drawable.DrawableCompat
import locket.live.R
import com.google.android.material.switchmaterial.SwitchMaterial
import app.core.getColorCompat

public class SwitchCustom : SwitchMaterial {
    /**
     * Delegates with the theme's switchStyle attribute as the default style. There is no
     * constructor that takes only a context, so code that creates the switch must pass attrs,
     * which may be null.
     */
    public constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, R.attr.switchStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.setSwitchColor(this)
    }
    private fun setSwitchColor(switchCompat: SwitchCompat) {
        val context = getContext()
        val colorOff = getColorCompat(context, 2131100616)
        val colorOn = getColorCompat(context, 2131100619)
        val trackOffColor = getColorCompat(context, 2131100618)
        val trackOnColor = getColorCompat(context, 2131100617)

        // A state list returns the first entry that matches, and the empty state set matches
        // anything, so it must come last to act as the unchecked fallback; placed first, it would
        // hide the checked colour.
        DrawableCompat.setTintList(
            switchCompat.getThumbDrawable(),
            ColorStateList(
                arrayOf<IntArray>(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf()
                ),
                intArrayOf(colorOn, colorOff)
            )
        )

        DrawableCompat.setTintList(
            switchCompat.getTrackDrawable(),
            ColorStateList(
                arrayOf<IntArray>(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf()
                ),
                intArrayOf(trackOnColor, trackOffColor)
            )
        )
    }
}
