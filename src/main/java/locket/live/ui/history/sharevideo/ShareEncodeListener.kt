/*
 * Declares a listener with two no-argument callbacks, onStart and onStop.
 */
package locket.live.ui.history.sharevideo

interface ShareEncodeListener {
    fun onStart()

    fun onStop()
}
