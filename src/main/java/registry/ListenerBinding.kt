/*
 * Holds an optional broadcast listener and timeout listener, both mutable.
 */
package registry

import logger.BroadcastListener
import logger.TimeoutListener

class ListenerBinding {
    var broadcast: BroadcastListener? = null
    var timeout: TimeoutListener? = null
}
