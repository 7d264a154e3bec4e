package app.walkietalkie

import android.view.View
import androidx.core.content.edit
import app.send.SendPrefs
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
        // The upload reads the recipient from here; the "all friends" entry saves -1, which adds none.
        SendPrefs.prefs.edit { putString("last_sending_WalkieTalkie", activity.selectedFriend.serverId.toString()) }
        activity.friendsMode = if (activity.selectedFriend.serverId == -1L) "all" else "specify"
        activity.updateSignalUi()
    }
}
