package analytics

import registry.ListenerBinding

/**
 * Analytics service a crash reporter hooks into. registerListener returns null when the origin
 * already has a listener.
 */
interface AnalyticsApi {
    fun registerListener(origin: String, listener: ListenerBinding): Any?
}
