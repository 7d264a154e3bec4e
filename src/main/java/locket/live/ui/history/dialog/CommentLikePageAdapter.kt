/*
 * Builds a two-page pager, comments first and likes second, and passes each page its data in a
 * Bundle. The tabs list sets both the page order and the tab titles, and createFragment chooses
 * the fragment from the type at the given position.
 */
package locket.live.ui.history.dialog

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import locket.live.R
import locket.live.data.api.bean.LikeInfo
import locket.live.ui.history.comment.CommentItem
import locket.live.ui.history.interaction.CmtEnv
import app.core.getString2

class CommentLikePageAdapter(
  fragment: Fragment,
  private val likeList: List<LikeInfo>,
  private val commentList: List<CommentItem>,
  private val cmtEnv: CmtEnv,
) :
  FragmentStateAdapter(fragment) {

  /**
   * An empty like list shows no number, so with 3 comments and 0 likes the titles begin with "3 "
   * and " ".
   */
  val tabs = listOf(
    CommentLikeTab(
      "${commentList.size} ${getString2(R.string.comment)}",
      CommentLikeType.COMMENT),
    CommentLikeTab(
      "${if (likeList.isEmpty()) "" else likeList.size} ${getString2(R.string.like)}",
      CommentLikeType.LIKE),
  )

  override fun createFragment(position: Int): Fragment {
    return when (tabs[position].type) {
      CommentLikeType.COMMENT -> {
        CommentInfoFragment().apply {
          arguments = Bundle().apply {
            putParcelableArrayList("commentList", commentList as? ArrayList<CommentItem>)
            putParcelable("cmtEnv", cmtEnv)
          }
        }
      }

      CommentLikeType.LIKE -> {
        val remotePath = cmtEnv.remotePath
        LikesInfoFragment().apply {
          arguments = Bundle().apply {
            // Left out when empty, so LikesInfoFragment finds no "likeInfo" and fetches the likes
            // itself using "remote_path".
            if (likeList.isNotEmpty()) {
              putParcelableArrayList("likeInfo", likeList as ArrayList<LikeInfo>)
            }
            putString("remote_path", remotePath)
          }
        }
      }
    }
  }

  override fun getItemCount(): Int = tabs.size
}
