package history.likes

import androidx.lifecycle.Observer
import locket.live.ui.history.model.HistoryViewModel

class HistoryResultObserver(
    private val resultCallback: (Int) -> Unit,
    private val viewModel: HistoryViewModel,
    private val firebasePath: String
) : Observer<List<*>> {
    override fun onChanged(value: List<*>) {
        // Each emission reports where firebasePath sits in the new list.
        resultCallback(viewModel.indexOfRemotePath(firebasePath, value))
    }
}
