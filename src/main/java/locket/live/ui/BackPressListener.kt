/*
 * Declares one hook for registering a back-press dispatcher fragment with its host.
 */
package locket.live.ui

import locket.live.base.LocketBackPressDispatcherFragment

interface BackPressListener {
    fun addBackPressListener(callback: LocketBackPressDispatcherFragment<*>)
}
