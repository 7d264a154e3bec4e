/*
 * Groups app events into one AppEvents object per AccessTokenAppIdPair in a HashMap, with every
 * map method synchronized on the instance. addEvents merges persisted events by finding or
 * creating each key's session. A new session is built from the current attribution data and the
 * device GUID. When the second constructor is used, the same stateMap field holds a ContextModule,
 * which only get() reads. The map methods cast it to HashMap, so they need the no-arg constructor.
 */
package app.analytics

import attribution.AttributionData
import check.Checks
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.PersistedEvents
import di.ContextModule
import inject.InstanceProvider
import sdk.SdkContext

@Suppress("UNCHECKED_CAST")
class SessionEventStore : InstanceProvider {

    // Holds the session map, or the module when built with one.
    val stateMap: Any

    constructor() {
        stateMap = HashMap<AccessTokenAppIdPair, AppEvents>()
    }

    constructor(module: ContextModule) {
        stateMap = module
    }

    @Synchronized
    fun addEvents(events: PersistedEvents) {
        // Keys whose session cannot be created are skipped, so their events are dropped.
        for ((key, appEvents1) in events.entrySet()) {
            val appEvents = getOrCreateSession(key)
            appEvents?.let {
                for (event in appEvents1) {
                    appEvents.addEvent(event)
                }
            }
        }
    }

    @Synchronized
    fun getSession(accessTokenAppIdPair: AccessTokenAppIdPair): AppEvents? {
        return (stateMap as HashMap<AccessTokenAppIdPair, AppEvents>)[accessTokenAppIdPair]
    }

    @Synchronized
    fun getEventCount(): Int {
        var count = 0
        for (events in (stateMap as HashMap<AccessTokenAppIdPair, AppEvents>).values) {
            count += events.getAccumulatedEventCount()
        }
        return count
    }

    @Synchronized
    fun getOrCreateSession(accessTokenAppIdPair: AccessTokenAppIdPair): AppEvents? {
        var res = (stateMap as HashMap<AccessTokenAppIdPair, AppEvents>)[accessTokenAppIdPair]
        if (res == null) {
            val appContext = SdkContext.getApplicationContext()
            val appConfig = AttributionData.fromContext(appContext)
            if (appConfig != null) {
                res = AppEvents(appConfig,
                    AppEventsLogger.getAnonymousAppDeviceGUID(appContext))
            }
        }

        // Null only when the key was absent and AttributionData.fromContext gave null; nothing is
        // stored then, so a later call tries again.
        res ?: return null

        (stateMap as HashMap<AccessTokenAppIdPair, AppEvents>)[accessTokenAppIdPair] = res
        return res
    }

    @Synchronized
    fun getSessionKeys(): Set<AccessTokenAppIdPair> {
        // This is the map's live key view, not a copy, so it reflects later inserts.
        return (stateMap as HashMap<AccessTokenAppIdPair, AppEvents>).keys
    }

    override fun get(): Any {
        val contexts = (stateMap as ContextModule).appContexts
        Checks.checkNotNull(contexts)
        return contexts
    }
}
