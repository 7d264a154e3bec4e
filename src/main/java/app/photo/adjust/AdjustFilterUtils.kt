/*
 * Maps each MagiFilterType to the text and drawable shown for it in the editor's filter and adjust
 * lists. Both lookups are when-expressions over the type, with branches in the same order. Both
 * fall back to the ORIGINAL entry for any type not listed. AdjustInfo calls the two once when it
 * is built, so a new filter type needs a branch in each method or it will appear as Original with
 * the original icon.
 */
package app.photo.adjust

import app.core.getString2
import locket.live.R
import locket.live.ui.photo.edit.painter.adjust.MagiFilterType

object AdjustFilterUtils {

    /**
     * Returns the display string for a type by passing a string resource id to getString2. Types
     * prefixed ADJUST_ take adjust_ strings and the rest take label_ strings. For example, SHARPEN
     * gives the label_sharpness text, and a type missing from the list gives the label_original
     * text.
     */
    @JvmStatic
    fun getFilterLabel(type: MagiFilterType): String = when (type) {
        MagiFilterType.ADJUST_BRIGHTNESS -> getString2(R.string.adjust_brightness)
        MagiFilterType.ADJUST_CONTRAST -> getString2(R.string.adjust_contrast)
        MagiFilterType.ADJUST_SATURATION -> getString2(R.string.adjust_saturation)
        MagiFilterType.ADJUST_HUE -> getString2(R.string.adjust_hue)
        MagiFilterType.ADJUST_COLOR_TEMPERATURE -> getString2(R.string.adjust_hue)
        // From here on the branches cover the whole-image filters and transforms. Several share a
        // word with an ADJUST_ type, such as BRIGHTNESS and ADJUST_BRIGHTNESS, but point at a
        // different resource.
        MagiFilterType.ORIGINAL -> getString2(R.string.label_original)
        MagiFilterType.AUTO_FIX -> getString2(R.string.label_auto_fix)
        MagiFilterType.BRIGHTNESS -> getString2(R.string.label_brightness)
        MagiFilterType.CONTRAST -> getString2(R.string.label_contrast)
        MagiFilterType.DOCUMENTARY -> getString2(R.string.label_documentary)
        MagiFilterType.DUO_TONE -> getString2(R.string.label_duo_tone)
        MagiFilterType.FILL_LIGHT -> getString2(R.string.label_fill_light)
        MagiFilterType.FISH_EYE -> getString2(R.string.label_fish_eye)
        MagiFilterType.GRAIN -> getString2(R.string.label_grain)
        MagiFilterType.GRAY_SCALE -> getString2(R.string.label_gray_scale)
        MagiFilterType.LOMISH -> getString2(R.string.label_lomish)
        MagiFilterType.NEGATIVE -> getString2(R.string.label_negative)
        MagiFilterType.POSTERIZE -> getString2(R.string.label_posterise)
        MagiFilterType.SATURATE -> getString2(R.string.label_saturation)
        MagiFilterType.SEPIA -> getString2(R.string.label_sepia)
        MagiFilterType.SHARPEN -> getString2(R.string.label_sharpness)
        MagiFilterType.TEMPRATURE -> getString2(R.string.label_temperature)
        MagiFilterType.TINT -> getString2(R.string.label_tint)
        MagiFilterType.VIGNETTE -> getString2(R.string.label_vignette)
        MagiFilterType.CROSS_PROCESS -> getString2(R.string.label_cross_process)
        MagiFilterType.B_N_W -> getString2(R.string.label_b_n_w)
        MagiFilterType.FLIP_VERTICAL -> getString2(R.string.label_flip_vertical)
        MagiFilterType.FLIP_HORIZENTAL -> getString2(R.string.label_flip_horizontal)
        MagiFilterType.ROTATE -> getString2(R.string.label_rotate)
        else -> getString2(R.string.label_original)
    }

    /**
     * Returns a drawable resource id for the same set of types, with ic_adjust_ drawables for
     * ADJUST_ types and ic_filter_ drawables for the others. The result is a plain Int, so a wrong
     * branch still compiles and only shows as the wrong icon.
     */
    @JvmStatic
    fun getIconRes(type: MagiFilterType): Int = when (type) {
        MagiFilterType.ADJUST_BRIGHTNESS -> R.drawable.ic_adjust_brightness
        MagiFilterType.ADJUST_CONTRAST -> R.drawable.ic_adjust_contrast
        MagiFilterType.ADJUST_SATURATION -> R.drawable.ic_adjust_saturation
        MagiFilterType.ADJUST_HUE -> R.drawable.ic_adjust_hue
        MagiFilterType.ADJUST_COLOR_TEMPERATURE -> R.drawable.ic_adjust_hue
        MagiFilterType.ORIGINAL -> R.drawable.ic_filter_original
        MagiFilterType.AUTO_FIX -> R.drawable.ic_filter_auto_fix
        MagiFilterType.BRIGHTNESS -> R.drawable.ic_filter_brightness
        MagiFilterType.CONTRAST -> R.drawable.ic_filter_contrast
        MagiFilterType.DOCUMENTARY -> R.drawable.ic_filter_documentary
        MagiFilterType.DUO_TONE -> R.drawable.ic_filter_duo_tone
        MagiFilterType.FILL_LIGHT -> R.drawable.ic_filter_fill_light
        MagiFilterType.FISH_EYE -> R.drawable.ic_filter_fish_eye
        MagiFilterType.GRAIN -> R.drawable.ic_filter_grain
        MagiFilterType.GRAY_SCALE -> R.drawable.ic_filter_gray_scale
        MagiFilterType.LOMISH -> R.drawable.ic_filter_lomish
        MagiFilterType.NEGATIVE -> R.drawable.ic_filter_negative
        MagiFilterType.POSTERIZE -> R.drawable.ic_filter_posterize
        MagiFilterType.SATURATE -> R.drawable.ic_filter_saturation
        MagiFilterType.SEPIA -> R.drawable.ic_filter_sepia
        MagiFilterType.SHARPEN -> R.drawable.ic_filter_sharpen
        MagiFilterType.TEMPRATURE -> R.drawable.ic_filter_temperature
        MagiFilterType.TINT -> R.drawable.ic_filter_tint
        MagiFilterType.VIGNETTE -> R.drawable.ic_filter_vignette
        MagiFilterType.CROSS_PROCESS -> R.drawable.ic_filter_cross_process
        MagiFilterType.B_N_W -> R.drawable.ic_filter_b_n_w
        MagiFilterType.FLIP_VERTICAL -> R.drawable.ic_filter_flip_vertical
        MagiFilterType.FLIP_HORIZENTAL -> R.drawable.ic_filter_flip_horizontal
        MagiFilterType.ROTATE -> R.drawable.ic_filter_rotate
        else -> R.drawable.ic_filter_original
    }
}
