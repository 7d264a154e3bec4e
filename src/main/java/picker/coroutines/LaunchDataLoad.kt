/*
 * Runs a loading block and reports any failure other than cancellation through the view model's
 * errors LiveData.
 */
package picker.coroutines

import androidx.lifecycle.MutableLiveData
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import locket.live.picker.viewmodel.PickViewModel

suspend fun CoroutineScope.launchDataLoad(
    viewModel: PickViewModel,
    block: suspend CoroutineScope.() -> Unit
) {
    try {
        block.invoke(this)
    } catch (e: Exception) {
        e.printStackTrace()
        // Cancellation ends quietly, so a cancelled load is never shown as an error.
        if(e is CancellationException){
            return
        }
        (viewModel.errors as MutableLiveData<Throwable>).value = e
    }
}
