/*
 * Wraps a TalkieDownloadAction as a Runnable that invokes it when run.
 */
package app.upload

class InvokeRunnable(
    val action: TalkieDownloadAction,
) : Runnable {
    override fun run() {
        action()
    }
}
