/*
 * Home tab title and type; the type picks the page fragment.
 */
package locket.live.ui

enum class TabType { FRIENDS, HISTORY, CAMERA, WIDGET, ME }

data class TabDescriptor(val title: String, val type: TabType)
