/*
 * Calls goBack on the guide action, the same step the guide completion routine takes.
 */
package locket.live.ui.store

internal suspend fun guideObserveCoroutine(guideAction: StoreFragment.GuideAction) {
    guideAction.goBack()
}
