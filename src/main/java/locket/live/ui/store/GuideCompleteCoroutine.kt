/*
 * Ends the guide flow by calling goBack on the guide action.
 */
package locket.live.ui.store

internal suspend fun guideCompleteCoroutine(guideAction: StoreFragment.GuideAction) {
    guideAction.goBack()
}
