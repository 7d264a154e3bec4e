/*
 * A Runnable that looks for the nearest BackPressListener among the fragment's parent, grandparent
 * and activity, in that order, and hands it a new ImagePagerFragment. It does nothing when none of
 * them implements the interface.
 */
package locket.live.ui.history

import locket.live.ui.BackPressListener

class ParentFragmentRefreshTask(
    private val fragment: HistoryPhotoFragment
) : Runnable {
    override fun run() {
        val parentFragment = fragment.parentFragment
        val grandParentFragment = parentFragment?.parentFragment
        val fragmentView =
            (
                parentFragment
                    as? BackPressListener
                ) ?: (
                grandParentFragment
                    as? BackPressListener
                ) ?: (
                fragment.activity
                    as? BackPressListener
                )
        fragmentView?.addBackPressListener(ImagePagerFragment.newInstance())
    }
}
