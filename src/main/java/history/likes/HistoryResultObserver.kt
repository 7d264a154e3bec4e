/*
 * Observer that passes the view model's index of a fixed firebase path within each emitted list to
 * a callback.
 */
package history.likes

import androidx.lifecycle.Observer
import locket.live.ui.history.model.HistoryViewModel
import locket.live.data.db.cache.entity.CloudImgInfo

class HistoryResultObserver(
    private val resultCallback: (Int) -> Unit,
    private val viewModel: HistoryViewModel,
    private val firebasePath: String
) : Observer<List<*>> {
    override fun onChanged(value: List<*>) {
        // The list is treated as CloudImgInfo without checking its elements.
        @Suppress("UNCHECKED_CAST")
        resultCallback(viewModel.indexOfRemotePath(firebasePath, value as List<CloudImgInfo>))
    }
}
