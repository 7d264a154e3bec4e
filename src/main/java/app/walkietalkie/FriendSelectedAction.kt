package app.walkietalkie

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import locket.live.databinding.ActivityWalkieTalkieBinding
import locket.live.ui.photo.walkietalkie.GalleryLayoutManager
import locket.live.ui.photo.walkietalkie.WalkieTalkieActivity

/**
 * The friend snapped to the centre becomes the recipient, and the signal colour follows them.
 */
class FriendSelectedAction(
    private val activity: WalkieTalkieActivity,
    private val binding: ActivityWalkieTalkieBinding
) : GalleryLayoutManager.OnItemSelectedListener {
    override fun onItemSelected(recyclerView: RecyclerView, item: View, position: Int) {
        activity.selectedFriend = activity.adapter.currentList.getOrNull(position) ?: return
        activity.updateSignalUi()
    }
}
