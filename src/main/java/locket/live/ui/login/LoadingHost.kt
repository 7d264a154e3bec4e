/*
 * Contract for screens that may leave loading indicators to a parent.
 */
package locket.live.ui.login

interface LoadingHost {

    fun useParentLoading(): Boolean

    fun showLoading(loading: Boolean)
}
