/*
 * Adapts a Kotlin lambda to Runnable so executors can run it.
 */
package app.upload

class LambdaRunnable(val block: () -> Unit) : Runnable {
    override fun run() {
        block.invoke()
    }
}
