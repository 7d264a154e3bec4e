/*
 * Removes the item at position from the fragment's view model, passing true.
 */
package locket.live.ui.history

suspend fun historyRefreshCoroutine(fragment: HistoryPhotoFragment, position: Int){
    fragment.historyViewModel.removeAt(position,true)
}
