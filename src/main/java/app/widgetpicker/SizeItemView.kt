/*
 * A size-option tile that inflates item_widget_size into itself and shows the chosen state with
 * two drawables and a tick view.
 */
package app.widgetpicker

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import locket.live.R

class SizeItemView(
    context: Context,
    @DrawableRes private val selectedRes: Int,
    description: String,
    @DrawableRes private val unselectedRes: Int
) : FrameLayout(context) {

    /**
     * These lookups are lazy so they run after init has inflated the layout; before that,
     * findViewById would find no child.
     */
    private val sizeImg by lazy { findViewById<ImageView>(R.id.icon) }
    private val choseState by lazy { findViewById<ImageView>(R.id.tickImg) }
    private val desTv by lazy { findViewById<TextView>(R.id.des) }

    init {
        inflate(context, R.layout.item_widget_size, this)

        // Every tile starts unselected, and a caller marks the chosen one later.
        setChosen(false)
        desTv.text = description
    }

    fun setChosen(isChosen: Boolean) {
        sizeImg.setImageResource(
            if (isChosen) selectedRes else unselectedRes
        )
        // The tick shows the choice through its selected state and stays visible.
        choseState.isSelected = isChosen
    }

    fun hideChoseState() {
        choseState.isVisible = false
    }
}
