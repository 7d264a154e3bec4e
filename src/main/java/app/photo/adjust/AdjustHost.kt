package app.photo.adjust

import locket.live.ui.photo.edit.painter.adjust.AdjustElement

/**
 * Gives adjust UI code the element being adjusted, which may be null, and a view that shows and
 * accepts brightness, hue and saturation as Ints.
 */
interface AdjustHost {

    fun currentAdjustElement(): AdjustElement?

    interface AdjustValueView {

        fun setBrightness(value: Int)

        fun getBrightnessDisplay(): Int

        fun getHueDisplay(): Int

        fun getSaturationDisplay(): Int

        fun setSaturation(value: Int)

        fun setHue(value: Int)
    }


}
