/*
 * Pairs a layer id with an optional path and layers. The shared empty value has id 0 and neither
 * path nor layers.
 */
package locket.live.ui.widget.internal

data class WidgetConfig(
    val layerId: Int,
    val layerPath: String?,
    val layers: WidgetLayer?
) {
    companion object {
        @JvmField
        val empty = WidgetConfig(0, null, null)
    }
}
