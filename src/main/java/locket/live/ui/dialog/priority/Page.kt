/*
 * Names five pages or screen states as plain enum constants.
 */
package locket.live.ui.dialog.priority

enum class Page {
    GUIDE,
    NONE,
    FRIENDS,
    CAPTURE,
    BIG_PHOTO
}
