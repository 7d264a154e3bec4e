/*
 * Wraps a Kotlin lambda as a Java Runnable, calling it on each run.
 */
package app.upload

class ActionRunnable(private val action: () -> Unit) : Runnable {
    override fun run() {
        action()
    }
}
