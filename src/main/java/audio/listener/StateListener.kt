/*
 * Callback contract for reporting completion, or an error flagged fatal or recoverable.
 */
package audio.listener

interface StateListener {
    fun notifyDone()
    fun notifyError(e: Exception?, fatal: Boolean)
}
