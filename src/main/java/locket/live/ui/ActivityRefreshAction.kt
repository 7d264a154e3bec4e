/*
 * Wraps the activity's refresh call as a no-argument function value.
 */
package locket.live.ui

class ActivityRefreshAction(val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.refresh()
    }
}
