/*
 * Handles a string event for the history photo screen. If the view model already holds items, it
 * opens a new image pager through the nearest back-press listener. Otherwise it queues a parent
 * refresh task on the fragment's list queue.
 */
package locket.live.ui.history

import locket.live.ui.BackPressListener

class HistoryStringCallback(private val fragment: HistoryPhotoFragment) : (String) -> Boolean {
    override fun invoke(p1: String): Boolean {
        if (fragment.historyViewModel.items.isNotEmpty()) {
            // The listener is searched for in the parent, then the grandparent, then the activity,
            // and the first match wins.
            val parentFragment: BackPressListener? = when {
                fragment.parentFragment is BackPressListener -> fragment.parentFragment as BackPressListener
                fragment.parentFragment?.parentFragment is BackPressListener -> fragment.parentFragment?.parentFragment as BackPressListener
                fragment.activity is BackPressListener -> fragment.activity as BackPressListener
                else -> null
            }
            parentFragment?.addBackPressListener(ImagePagerFragment.newInstance())
        } else {
            fragment.listQueue.addLast(ParentFragmentRefreshTask(fragment))
        }
        // Returns true on both paths.
        return true
    }

}
