/*
 * Shows the likes of one post in a vertical list. It uses likes passed in its arguments or, when
 * none are given, fetches them by remote path. Both paths clear the adapter data, refill it and
 * redraw the whole list.
 */
package locket.live.ui.history.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locket.live.R
import locket.live.base.LocketBaseFragment
import locket.live.data.api.bean.LikeInfo
import locket.live.databinding.DialogLikeInfoBinding
import locket.live.ui.history.SpaceItemDecoration
import api.LocketApi

/**
 * 评论和点赞框的点赞列表
 */
class LikesInfoFragment : LocketBaseFragment<DialogLikeInfoBinding>() {

  private val likeInfoAdapter = LikeInfoAdapter()

  override fun getViewBinding(inflater: LayoutInflater, root: ViewGroup?) =
    DialogLikeInfoBinding.inflate(inflater, root, false)

  override fun onViewCreate(viewBinding: DialogLikeInfoBinding, savedInstanceState: Bundle?) {
    viewBinding.likeList.apply {
      layoutManager = LinearLayoutManager(context)
      addItemDecoration(SpaceItemDecoration(context, R.dimen.dp_24))
      adapter = likeInfoAdapter
      // Replaces the list's layout params so that it fills its ConstraintLayout parent.
      layoutParams = ConstraintLayout.LayoutParams(
        ConstraintLayout.LayoutParams.MATCH_PARENT,
        ConstraintLayout.LayoutParams.MATCH_PARENT)
    }
    updateList()
  }

  private fun updateList() {
    // Likes passed in by CommentLikePageAdapter are shown at once with the spinner hidden, and the
    // return skips the fetch below.
    arguments?.getParcelableArrayList<LikeInfo>("likeInfo")?.let { data ->
      _binding?.loadingView?.hide()
      likeInfoAdapter.data.clear()
      likeInfoAdapter.data.addAll(data)
      likeInfoAdapter.notifyDataSetChanged()
      return
    }
    _binding?.loadingView?.show()
    arguments?.getString(ARG_REMOTE_PATH)?.let { remotePath ->
      launch(Dispatchers.IO) {
        // Passes 0 and Int.MAX_VALUE along with the path. A null result is treated as no likes, so
        // the adapter shows its empty view.
        val data = LocketApi.getLikeList(0, Int.MAX_VALUE, remotePath) ?: emptyList()
        // Adapter data is changed only on the main thread. _binding may be null if the view was
        // destroyed during the fetch.
        withContext(Dispatchers.Main) {
          _binding?.loadingView?.hide()
          likeInfoAdapter.data.clear()
          likeInfoAdapter.data.addAll(data)
          likeInfoAdapter.notifyDataSetChanged()
        }
      }
    }
  }

  companion object {
    /**
     * Must match the key that CommentLikePageAdapter writes.
     */
    private const val ARG_REMOTE_PATH = "remote_path"
  }
}
