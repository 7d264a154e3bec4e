/*
 * Builds five size tiles and keeps the chosen tile's position in selectedIndex, a LiveData that
 * other code can observe. bindItems makes the first tile the default, and a click on any tile
 * updates the index and redraws the chosen state of every tile. selectBySize instead looks up an
 * existing widget's size, marks only the matching tile and hides its tick.
 */
package app.widgetpicker

import android.content.Context
import androidx.lifecycle.MutableLiveData
import locket.live.R
import locket.live.ui.widget.internal.WidgetSize
import locket.live.ui.widget.internal.WidgetUtils
import app.core.setClickListener

class WidgetSizePicker(val context: Context) {

    /**
     * The list order is the index that selectBySize relies on: 0 is 2x2, 1 is 3x3, 2 is 4x4, 3 is
     * 4x2 and 4 is a second tile that is also labelled 4x4.
     */
    val sizeItems: List<SizeItemView> = listOf(
        SizeItemView(
            context = context,
            selectedRes = R.drawable.bg_widget2, description = "2x2", unselectedRes = R.drawable.widget2
        ), SizeItemView(
            context = context,
            selectedRes = R.drawable.bg_widget3,
            description = "3x3",
            unselectedRes = R.drawable.widget3
        ), SizeItemView(
            context = context,
            selectedRes = R.drawable.bg_widget4,
            description = "4x4",
            unselectedRes = R.drawable.widget4
        ), SizeItemView(
            context = context,
            selectedRes = R.drawable.bg_widget4_2,
            description = "4x2",
            unselectedRes = R.drawable.widget4_2
        ), SizeItemView(
            context = context,
            selectedRes = R.drawable.bg_widget_button,
            description = "4x4",
            unselectedRes = R.drawable.ic_widget4_button
        )
    )

    val selectedIndex: MutableLiveData<Int> = MutableLiveData()

    fun bindItems(): List<SizeItemView> {
        sizeItems.forEachIndexed { index, sizeItemView ->
            if (index == 0) {
                // Assigning value on a MutableLiveData must happen on the main thread.
                selectedIndex.value = 0
                sizeItemView.setChosen(true)
            }
            sizeItemView.setClickListener {
                selectedIndex.value = index
                // Each index is compared with the new value, so clicking tile 3 selects tile 3 and
                // clears the other four.
                sizeItems.forEachIndexed { index_, sizeItemView_ ->
                    sizeItemView_.setChosen(index_ == selectedIndex.value)
                }
            }
        }
        return sizeItems
    }

    fun selectBySize(appWidgetId: Int): SizeItemView {
        // The when is used as an expression and has no else branch, so it compiles only if these
        // five cases cover every WidgetSize.
        val index = when (WidgetUtils.getWidgetSize(appWidgetId, context)) {
            WidgetSize.Photo2x2Widget -> {
                0
            }
            WidgetSize.Photo3x3Widget -> {
                1
            }
            WidgetSize.Photo4x4Widget -> {
                2
            }
            WidgetSize.Mix4x2Widget -> {
                3
            }
            WidgetSize.Mix4x4Widget -> {
                4
            }
        }
        selectedIndex.value = index
        val selectedItem = sizeItems[index]
        // Only this tile changes, and every other tile keeps the chosen state it already had.
        selectedItem.setChosen(true)
        selectedItem.hideChoseState()
        return selectedItem
    }
}
