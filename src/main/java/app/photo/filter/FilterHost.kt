/*
 * Lets a host expose its current filter element and lets listeners receive newly selected filter
 * types.
 */
package app.photo.filter

import locket.live.ui.photo.edit.painter.adjust.MagiFilterType
import locket.live.ui.photo.edit.painter.filter.FilterElement

interface FilterHost {
    fun getFilterElement(): FilterElement?

    interface FilterListener {
        fun onFilterTypeSelected(filterType: MagiFilterType)
    }
}
