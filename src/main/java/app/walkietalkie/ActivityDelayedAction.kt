/*
 * Refreshes the walkie-talkie activity UI, then posts WalkieTalkieTask with kind 1 on its
 * walkieView one second later.
 */
package app.walkietalkie

import locket.live.ui.photo.walkietalkie.WalkieTalkieActivity

class ActivityDelayedAction(private val activity: WalkieTalkieActivity) : () -> Unit {
    override fun invoke() {
        WalkieTalkieActivity.onUiRefresh(activity)
        activity.walkieView.postDelayed(WalkieTalkieTask(activity, 1), 1000L)
    }
}
