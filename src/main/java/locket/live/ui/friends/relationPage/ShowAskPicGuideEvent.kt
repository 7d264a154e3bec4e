/*
 * Event payload with a single flag, show, which defaults to false.
 */
package locket.live.ui.friends.relationPage

data class ShowAskPicGuideEvent(
    val show: Boolean = false
)
