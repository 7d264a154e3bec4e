/*
 * This Runnable pops the back-stack entry named by tag, with flag 1, through the fragment's
 * activity.
 */
package locket.live.ui.widget.friends

internal class AddWidgetsNewPopBackRunnable(
    private val fragment: AddWidgetsFragmentNew,
    private val tag: String
) : Runnable {
    override fun run() {
        fragment.popBack(fragment.activity?.supportFragmentManager, tag, 1)
    }
}
