package registry

import logger.BroadcastListener
import logger.TimeoutListener

/**
 * Listeners registered before analytics is available; they move into a BroadcastListener once it is.
 */
class AnalyticsRegistry {
    val listeners = ArrayList<Any>()
    var listener: BroadcastListener? = null
    var timeout: TimeoutListener? = null
}
