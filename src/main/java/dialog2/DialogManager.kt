/*
 * Schedules PriorityDialog entries from a priority-sorted queue, tracking at most one ordinary
 * active dialog and one priority-0 pending dialog, and filters them by the current page. enqueue
 * hooks each handle's listeners so that a dismiss flows through dismiss into showNext. Fragment
 * attach, resume and resetPage set currentPage and push a requeueable active dialog back into the
 * queue before showNext picks again.
 */
package dialog2

import kotlin.jvm.internal.AndroidUtils
import locket.live.base.LocketBaseFragment
import locket.live.ui.dialog.priority.Page
import locket.live.ui.friends.relationPage.FriendsFragmentNew
import locket.live.ui.history.ImagePagerFragment
import locket.live.ui.photo.SquareCaptureFragment
import locket.live.ui.widget.WidgetGuideFragment
import java.util.ArrayList
import java.util.Collections
import app.core.isMainThread
import app.core.runOnMainThread

object DialogManager {
    /**
     * Sorted by ascending priority after each add, so showNext scans the lowest values first.
     */
    val queue: ArrayList<PriorityDialog> = ArrayList()
    var activeDialog: PriorityDialog? = null
    /**
     * Holds the priority-0 dialog that showNext chose most recently, and becomes null after any
     * non-zero pick.
     */
    var pending: PriorityDialog? = null
    /**
     * Set from the fragment type; while it is GUIDE, showNext shows nothing.
     */
    var currentPage: Page = Page.NONE

    fun onFragmentAttached(fragment: LocketBaseFragment<*>) {
        // Requeues the active dialog marked as shown, which lets enqueue accept it even though it
        // is still active.
        if (activeDialog != null && activeDialog!!.requeueable) {
            activeDialog!!.shown = true
            if (activeDialog!!.dismissed && activeDialog!!.dialog != null) {
                activeDialog!!.dialog!!.release()
            }
            enqueue(activeDialog!!)
        }

        // Unknown fragment types map to NONE, where only dialogs that target NONE match.
        currentPage = when {
            fragment is FriendsFragmentNew -> Page.FRIENDS
            fragment is SquareCaptureFragment -> Page.CAPTURE
            fragment is ImagePagerFragment -> Page.BIG_PHOTO
            fragment is WidgetGuideFragment -> Page.GUIDE
            else -> Page.NONE
        }
    }

    @Synchronized
    fun enqueue(priorityDialog: PriorityDialog) {
        // Accepts a dialog only when no entry with the same id is queued, and accepts the active
        // dialog only after it has been marked shown.
        if ((priorityDialog.shown || priorityDialog != activeDialog) && !queue.contains(priorityDialog)) {
            if (priorityDialog.dialog != null) {
                // On show, the entry is flagged dismissed, and a requeued entry releases its
                // handle.
                priorityDialog.dialog!!.setOnShowListener {
                    priorityDialog.dismissed = true
                    if (priorityDialog.shown && priorityDialog.dialog != null) {
                        priorityDialog.dialog!!.release()
                    }
                }
                priorityDialog.dialog!!.setOnDismissListener {
                    dismiss(priorityDialog)
                }
            }
            queue.add(priorityDialog)
            if (queue.size > 1) {
                Collections.sort(queue)
            }
        } else {
            // A rejected entry loses pendingShow, so removeDialog will not trigger showNext for
            // it.
            priorityDialog.pendingShow = false
            AndroidUtils.logWithException("DialogMgr", "in queue")
        }
    }

    @Synchronized
    fun showDialog(id: Int, priority: Int, page: Page): PriorityDialog {
        // Creates a sticky entry without a handle; showNext keeps sticky entries queued with
        // pendingShow set.
        val dialog = PriorityDialog(id, priority = priority, showPage = page, sticky = true)
        enqueue(dialog)
        return dialog
    }

    fun dismiss(dialog: PriorityDialog) {
        // Entries not marked shown leave the queue and drop their handle, while requeued ones stay
        // queued.
        if (!dialog.shown) {
            remove(dialog)
            dialog.showing = false
            dialog.dialog = null
        }
        if (activeDialog == dialog) {
            activeDialog = null
        }
        if (pending == dialog) {
            pending = null
        }
        dialog.shown = false
        showNext()
    }

    @Synchronized
    fun removeDialog(priorityDialog: PriorityDialog, release: Boolean) {
        // Clearing sticky lets showNext remove the entry instead of parking it with pendingShow.
        priorityDialog.sticky = false
        // With release, the entry leaves the queue; otherwise it stays and only its listeners are
        // reattached.
        if (release) {
            if (activeDialog != null && activeDialog!!.dialogId == priorityDialog.dialogId) {
                activeDialog = null
            }
            queue.remove(priorityDialog)
        } else if (priorityDialog.dialog != null) {
            priorityDialog.dialog!!.setOnShowListener {
                priorityDialog.dismissed = true
                if (priorityDialog.shown && priorityDialog.dialog != null) {
                    priorityDialog.dialog!!.release()
                }
            }
            priorityDialog.dialog!!.setOnDismissListener { dismiss(priorityDialog) }
        }
        if (priorityDialog.pendingShow) {
            showNext()
        }
    }

    @Synchronized
    fun remove(priorityDialog: PriorityDialog) {
        queue.remove(priorityDialog)
    }

    @Synchronized
    fun showNext() {
        // Reposts itself to the main thread, because it shows dialog handles.
        if (!isMainThread()) {
            runOnMainThread { showNext() }
            return
        }
        if (queue.isEmpty()) {
            return
        }
        var i = 0
        while (true) {
            val dialog = queue[i]
            val handle = dialog.dialog
            // On the guide page, nothing is shown and the queue stays untouched.
            if (currentPage == Page.GUIDE) {
                break
            }
            // Only dialogs meant for any page or for the current page can be shown
            if (dialog.showPage == Page.NONE || dialog.showPage == currentPage) {
                // While a priority-0 dialog is showing, any entry with a higher priority value
                // waits.
                if (pending != null && pending!!.showing && pending!!.priority < dialog.priority) {
                    break
                }
                // A new priority-0 pick replaces the previous one and dismisses that one's handle
                // first.
                if (dialog.priority == 0) {
                    if (pending != null && pending!!.dialog != null) {
                        pending!!.dialog!!.dismiss()
                    }
                    pending = dialog
                } else {
                    pending = null
                }
                // While an ordinary active dialog is up and not requeued, only a priority-0 entry
                // can show beside it; for example, with an active dialog of priority 3 and an
                // entry of priority 0, the entry is removed and shown.
                if (activeDialog != null && !activeDialog!!.shown) {
                    if (dialog.priority == 0 && activeDialog!!.priority >= 0) {
                        queue.removeAt(i)
                        if (pending != null) {
                            pending!!.showing = true
                            if (handle != null) {
                                handle.show()
                            }
                            return
                        }
                    }
                    return
                }
                if (dialog.priority == 0) {
                    queue.removeAt(i)
                    dialog.showing = true
                    if (dialog.dialog != null) {
                        dialog.dialog!!.show()
                    }
                    return
                }
                // Requeued or sticky entries stay in the queue with pendingShow set instead of
                // being shown.
                if (dialog.shown || dialog.sticky) {
                    dialog.pendingShow = true
                    return
                }
                queue.removeAt(i)
                // Entries without a handle are dropped, and the scan restarts from the front.
                if (handle == null) {
                    i = 0
                    if (i >= queue.size) return
                } else {
                    dialog.showing = true
                    activeDialog = dialog
                    handle.show()
                    return
                }
            } else {
                // Entries for other pages are skipped; for example, a queue holding only a FRIENDS
                // entry while on CAPTURE returns unchanged.
                i++
                if (i >= queue.size) return
            }
        }
    }

    @Synchronized
    fun onFragmentResumed(locketBaseFragment: LocketBaseFragment<*>) {
        onFragmentAttached(locketBaseFragment)
        showNext()
    }

    @Synchronized
    fun resetPage() {
        // Repeats the requeue from onFragmentAttached, but the page becomes NONE, so only
        // page-neutral dialogs qualify.
        currentPage = Page.NONE
        if (activeDialog != null && activeDialog!!.requeueable) {
            activeDialog!!.shown = true
            if (activeDialog!!.dismissed && activeDialog!!.dialog != null) {
                activeDialog!!.dialog!!.release()
            }
            enqueue(activeDialog!!)
        }
        showNext()
    }
}
