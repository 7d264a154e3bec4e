/*
 * Case 2 saves a video to a named file and reports done or error to a listener. Every other case
 * id re-aims the walkie-talkie send-to list. That path picks a target friend, posts a scroll to
 * it, refreshes the signal UI, and posts ShowFunctionsTask after 500 ms.
 */
package androidx.room

import app.core.MediaFiles
import audio.listener.StateListener
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.databinding.ActivityWalkieTalkieBinding
import locket.live.ui.photo.walkietalkie.WalkieTalkieActivity
import app.runnables.ActionRunnable
import app.send.SendPrefs
import app.walkietalkie.ShowFunctionsTask

/** Runs one of several deferred actions on [receiver] with two arguments, chosen by [caseId]. */
class MultiCaseDispatchRunnable(
  @JvmField val receiver: Any?,
  @JvmField val arg1: Any?,
  @JvmField val caseId: Int,
  @JvmField val arg2: Any?
) : Runnable {

  override fun run() {
    when (caseId) {
      2 -> {
        val filePath = receiver as String
        val name = arg1 as String
        val listener = arg2 as StateListener
        try {
          MediaFiles.saveVideoPreQ(filePath, name)
          listener.notifyDone()
        } catch (e: Exception) {
          listener.notifyError(e, true)
        }
      }
      else -> {
        val sessions = receiver as WalkieTalkieActivity
        val friends = arg1 as List<FriendsEntity>
        val lastFriend = arg2 as FriendsEntity
        val isRecording = sessions.isRecording
        val adapter = sessions.adapter
        // When not recording, the target is the friend whose serverId, as a string, matches the
        // stored last-played value. While recording, it is the friend with lastFriend's serverId.
        if (!isRecording) {
          // Look for the friend whose walkie-talkie message was played last
          val friend = friends.firstOrNull { it.serverId.toString() == SendPrefs.getLastPlayWalkieTalkie() }
          if (friend != null && friends.indexOf(friend) != -1) {
            val binding = sessions.binding as ActivityWalkieTalkieBinding
            // The scroll is posted as ListDispatchRunnable case 5, which falls into its else
            // branch and scrolls to the friend's index.
            binding.rvSendTo.post(ListDispatchRunnable(sessions, friends, 5, friend))
            if (friends.indexOf(friend) == 0) {
              adapter.notifyDataSetChanged()
            }
          } else {
            val binding = sessions.binding as ActivityWalkieTalkieBinding
            // Without a match it scrolls to position 1, or to 0 when the list has at most one
            // entry: 3 friends gives 1, 1 friend gives 0.
            binding.rvSendTo.smoothScrollToPosition(if (friends.size <= 1) 0 else 1)
          }
        } else {
          val friend = friends.firstOrNull { it.serverId == lastFriend.serverId }
          if (friend != null && friends.indexOf(friend) != -1) {
            val binding = sessions.binding as ActivityWalkieTalkieBinding
            binding.rvSendTo.post(ActionRunnable(sessions, friends, 1, friend))
            if (friends.indexOf(friend) == 0) {
              adapter.notifyDataSetChanged()
            }
          } else {
            val binding = sessions.binding as ActivityWalkieTalkieBinding
            binding.rvSendTo.smoothScrollToPosition(if (friends.size <= 1) 0 else 1)
          }
        }
        // These last steps run whichever branch chose the scroll target.
        sessions.updateSignalUi()
        val binding = sessions.binding as ActivityWalkieTalkieBinding
        binding.rvSendTo.postDelayed(ShowFunctionsTask(sessions, 9), 500L)
      }
    }
  }
}
