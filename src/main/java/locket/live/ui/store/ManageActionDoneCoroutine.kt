/*
 * Leaves the manage flow by calling goBack on the manage action.
 */
package locket.live.ui.store

internal suspend fun manageActionDoneCoroutine(manageAction: StoreFragment.ManageAction) {
    manageAction.goBack()
}
