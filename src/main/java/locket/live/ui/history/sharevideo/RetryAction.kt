/*
 * Restores the photo list to its saved scroll position, using the activity.
 */
package locket.live.ui.history.sharevideo

class RetryAction(private val activity: ShareVideoSelectActivity) : ()->Unit {
    override fun invoke() {
        with(activity) { binding.rvPhoto.scrollToSavedPosition(activity) }
    }
}
