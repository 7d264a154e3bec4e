/*
 * Describes one queued dialog, with its priority, target page and state flags that DialogManager
 * reads and updates.
 */
package dialog2

import locket.live.ui.dialog.priority.Page

class PriorityDialog(
    val dialogId: Int = IdCounters.nextId.getAndIncrement(),
    var dialog: DialogHandle? = null,
    val priority: Int = 0,
    val showPage: Page = Page.NONE,
    var sticky: Boolean = false,
    var requeueable: Boolean = true
) : Comparable<PriorityDialog> {

    var shown = false
    var dismissed = false
    var showing = false
    var pendingShow = false

    /**
     * Sorting puts lower values first, so a priority 0 entry comes before a priority 5 entry.
     */
    override fun compareTo(other: PriorityDialog): Int = priority - other.priority

    /**
     * Identity is the id alone, so queue contains and remove match entries by id.
     */
    override fun equals(other: Any?): Boolean {
        return other is PriorityDialog && dialogId == other.dialogId
    }

    override fun hashCode(): Int {
        return dialogId
    }
}
