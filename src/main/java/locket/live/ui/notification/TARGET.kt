/*
 * Click destinations for notifications; each type is passed into the splash click intent.
 */
package locket.live.ui.notification

enum class TARGET(val type: Int) {
    CAMERA(1),
    HISTORY(6),
    HISTORY_PAGER(7),
    LIKE(9),
    COMMENT(8)
}
