/*
 * Wraps a ThumbnailDownloadAction so it can run wherever a Runnable is accepted.
 */
package app.upload

class RunnableInvoker(action: ThumbnailDownloadAction) : Runnable {
    val action: () -> Unit = action

    override fun run() {
        action.invoke()
    }
}
