package app.photo.adjust

import locket.live.ui.photo.edit.painter.adjust.AdjustElement

interface AdjustHost {

    fun getAdjustElement2 (): AdjustElement

    interface AdjustValueView {

        fun setBrightness(value: Int)

        val brightnessDisplay: Int

        val hueDisplay: Int

        val saturationDisplay: Int

        fun setSaturation(value: Int)

        fun setHue(value: Int)
    }


}
