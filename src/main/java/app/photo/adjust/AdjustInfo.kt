package app.photo.adjust

import locket.live.ui.photo.edit.painter.adjust.MagiFilterType

/**
 * Label and icon are computed once at construction, and equality and hashing use only type.
 */
data class AdjustInfo(val type: MagiFilterType) {
    val label: String = AdjustFilterUtils.getFilterLabel(type)
    val iconRes: Int = AdjustFilterUtils.getIconRes(type)
}
