/*
 * Runs once after the recipient RecyclerView lays out. It checks whether the list is scrolled to
 * its last item, then shows or hides contentGroup and picks the list's end padding to match.
 */
package note

import android.view.View
import app.core.getDimensionPixelSizeCompat
import app.core.isRtl
import locket.live.ui.photo.note.NoteActivity

internal class NoteLayoutChangeListener(private val activity: NoteActivity) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
        // Removes itself first, so each registration from FriendsListLambda fires only once.
        v.removeOnLayoutChangeListener(this)
        // A negative position, where no item is completely visible, also counts as at end.
        // Example: with 4 items, a last completely visible position of 3 gives true.
        val atEnd = activity.layoutManager!!.findLastCompletelyVisibleItemPosition().let { it < 0 || it == activity.sendToAdapter.data.size - 1 }
        with(activity) {
            binding.contentGroup.visibility = if (atEnd) View.GONE else View.VISIBLE
            // dimension resource ids for the end padding
            val paddingEnd = getDimensionPixelSizeCompat(if (atEnd) 2131166173 else 2131166234)
            // setPadding takes physical left and right. So in RTL the end padding goes in the left
            // slot and the current start padding in the right.
            if (!isRtl()) {
                binding.rvSendTo.setPadding(
                    binding.rvSendTo.paddingStart,
                    binding.rvSendTo.paddingTop,
                    paddingEnd,
                    binding.rvSendTo.paddingBottom
                )
            } else {
                binding.rvSendTo.setPadding(
                    paddingEnd,
                    binding.rvSendTo.paddingTop,
                    binding.rvSendTo.paddingStart,
                    binding.rvSendTo.paddingBottom
                )
            }
        }
    }
}
