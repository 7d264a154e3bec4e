/*
 * A suspend block that ignores its scope and only calls goBack.
 */
package locket.live.ui.store

import kotlinx.coroutines.CoroutineScope

class ManageActionResultCoroutine(private val action: StoreFragment.ManageAction) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    action.goBack()
  }
}
