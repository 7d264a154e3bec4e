/*
 * Click callback for a liked-notification row. It builds a PageData from the item. With index -1
 * it opens the photo full screen in a SingleBigPhotoFragment handed to a BackPressListener host;
 * otherwise it forwards the page to the history view model.
 */
package locket.live.ui.notification

import android.os.Bundle
import locket.live.ui.BackPressListener
import locket.live.ui.history.SingleBigPhotoFragment
import locket.live.ui.history.model.PageData

class ItemClickAction(
    private val item: LikedNotificationData,
    private val adapter: NoticeAdapter
) : (Int) -> Unit {

    override fun invoke(index: Int) {
        val imageName: String = item.imageName
        val fileType: Int = item.fileType
        // Message type 1 gets an empty timestamp string and the milestone flag; every other type
        // uses the item id as a string, e.g. id 42 gives "42".
        val encodedTs = if (item.messageType == 1) "" else item.id.toString()
        val isMilestone = item.messageType == 1
        val pageData: PageData = PageData(index, imageName, encodedTs, isMilestone, fileType)
        val fragment = adapter.baseFragment
        if (index == -1) {
            // Look for the host in the parent, the grandparent, then the activity.
            val listener: BackPressListener? = when {
                fragment.parentFragment is BackPressListener ->
                    fragment.parentFragment as? BackPressListener
                fragment.parentFragment?.parentFragment is BackPressListener ->
                    fragment.parentFragment?.parentFragment as? BackPressListener
                fragment.activity is BackPressListener ->
                    fragment.activity as? BackPressListener
                else -> null
            }
            // If no host implements BackPressListener, the click does nothing.
            if (listener != null) {
                val bundle = Bundle()
                bundle.putParcelable("arg_remote_path", pageData)
                val singleBigPhotoFragment = SingleBigPhotoFragment()
                singleBigPhotoFragment.arguments = bundle
                listener.addBackPressListener(singleBigPhotoFragment)
            }
        } else {
            // Any index other than -1 selects that page in HistoryViewModel with the flag set to
            // true.
            adapter.historyViewModel.onPageSelected(pageData, true)
        }
    }
}
