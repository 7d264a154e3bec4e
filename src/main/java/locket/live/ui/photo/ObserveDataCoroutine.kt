/*
 * Suspending extension that only calls the fragment's no-argument initAskNotice overload.
 */
package locket.live.ui.photo

suspend fun SquareCaptureFragment.ObserveDataCoroutine() {
    initAskNotice()
}
