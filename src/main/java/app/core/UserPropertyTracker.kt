/*
 * Sends analytics events and keeps one shared user-property map, which is pushed to FirebaseEvent
 * and FacebookEvent whenever a tracked value changes. Each update method compares against a cached
 * value, writes the string form into userProperties, and pushes the whole map. The cached values
 * start as sentinels, so the first real value counts as a change. updateConnectedFriends also
 * refreshes placed widgets on changes after the first. The two event methods differ only in which
 * sendAllEvent overload they call. Both log the event name and its values.
 */
package app.core

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import com.renrafen.lib.statistical.StatisticalManager
import com.renrafen.lib.statistical.facebook.FacebookEvent
import com.renrafen.lib.statistical.firebase.FirebaseEvent
import locket.live.LocketApplication
import locket.live.ui.widget.internal.WidgetUtils
import app.widget.notify.WidgetUpdater
import java.util.HashMap
import kotlin.jvm.internal.AndroidUtils

object UserPropertyTracker {

    private const val KEY_WIDGET_22 = "widget_22_count"
    private const val KEY_WIDGET_33 = "widget_33_count"
    private const val KEY_WIDGET_44 = "widget_44_count"
    private const val KEY_WIDGET_42 = "widget_42_count"
    private const val KEY_WIDGET_44_3 = "widget_44_3_count"

    /**
     * Shared by every update; each push sends all accumulated keys, and entries are never removed.
     */
    val userProperties: HashMap<String, String> = HashMap<String, String>()

    /**
     * -1 means no count reported yet, which also suppresses the widget refresh on the first
     * report.
     */
    var connectedFriends: Int = -1

    /**
     * One slot per widget provider, matched to WIDGET_KEYS by index; -1 makes the first count
     * register as a change.
     */
    private val widgetCounts = IntArray(5) { -1 }
    private var requestedFriends = -1
    /**
     * Cached total across providers; -1 guarantees the first call writes widget_count.
     */
    private var widgetCount = -1
    private var inviteCode = "&"
    private var firebaseId = ""

    /**
     * Unlike trackEvent, this passes an extra false argument to each sendAllEvent overload.
     */
    fun logEvent(event: String, values: Map<String, String>?) {
        // long or non-word names are still sent as they are
        if (event.length > 40 || Regex("[^\\w]").containsMatchIn(event)) { }
        val context = LocketApplication.appContext

        // Null and empty maps both take the overload without parameters and return early.
        if (values.isNullOrEmpty()) {
            StatisticalManager.getInstance().sendAllEvent(context, false, event)
            AndroidUtils.logWithLevel(this, "name-> $event", 4)
            return
        }
        StatisticalManager.getInstance().sendAllEvent(context, false, event, values)

        // Built only for the log line. For example, a=1 and b=2 log as "a=1\tb=2\t", in the map's
        // iteration order.
        var valuesStr = ""
        for (combined in values.entries) {
            val key = combined.key
            val value = combined.value
            valuesStr += "$key=$value\t"
        }

        AndroidUtils.logWithLevel(this, "name-> $event\tvalues-> $valuesStr", 4)
    }

    /**
     * Wraps one key and value in a new map and routes it through trackEvent, not logEvent.
     */
    fun logEvent(event: String, paramKey: String, value: String) {
        val params = HashMap<String, String>()
        params[paramKey] = value
        trackEvent(event, params)
    }

    fun trackEvent(event: String, values: Map<String, String>?) {
        // long or non-word names are still sent as they are
        if (event.length > 40 || Regex("[^\\w]").containsMatchIn(event)) { }
        val context = LocketApplication.appContext

        if (values.isNullOrEmpty()) {
            StatisticalManager.getInstance().sendAllEvent(context, event)
            AndroidUtils.logWithLevel(this, "name-> $event", 4)
            return
        }
        StatisticalManager.getInstance().sendAllEvent(context, event, values)

        var valuesStr = ""
        for (combined in values.entries) {
            val key = combined.key
            val value = combined.value
            valuesStr += "$key=$value\t"
        }

        AndroidUtils.logWithLevel(this, "name-> $event\tvalues-> $valuesStr", 4)
    }

    /**
     * Repeating the current ID does nothing; only a different ID is stored and pushed.
     */
    fun updateFirebaseId(newId: String) {
        if (firebaseId != newId) {
            val context = LocketApplication.appContext
            firebaseId = newId
            userProperties["fire_base_id"] = newId
            FirebaseEvent.getInstance().updateUserPropertys(context, userProperties)
            FacebookEvent.getInstance().updateUserProperties(context, userProperties)
        }
    }

    fun updateConnectedFriends(count: Int) {
        val context = LocketApplication.appContext

        if (connectedFriends != count) {
            // The first report is skipped here. Later changes refresh every placed widget of every
            // provider.
            if (connectedFriends != -1) {
                val context = LocketApplication.appContext
                val widgetManager = AppWidgetManager.getInstance(context)

                var widgets = intArrayOf()
                for (cls in WidgetUtils.WIDGET_PROVIDERS) {
                    val componentName = ComponentName(context, cls)
                    val ids = widgetManager.getAppWidgetIds(componentName)
                    // IDs from all providers are joined into one array, so a single partial update
                    // covers them.
                    widgets += ids
                }

                // With no placed widgets, no partial update is sent.
                if (widgets.isNotEmpty()) {
                    WidgetUpdater.updatePartial(LocketApplication.appContext, "PARTIAL_AVATAR_ACTION", *widgets)
                }
            }

            // Cached only after the widget refresh, and the property map is pushed even on the
            // first report.
            connectedFriends = count
            userProperties["friends_connected"] = "$count"
            FirebaseEvent.getInstance().updateUserPropertys(context, userProperties)
            FacebookEvent.getInstance().updateUserProperties(context, userProperties)
        }
    }

    fun updateRequestedFriends(count: Int) {
        val context = LocketApplication.appContext
        if (requestedFriends != count) {
            requestedFriends = count
            userProperties["friends_requested"] = "$count"
            FirebaseEvent.getInstance().updateUserPropertys(context, userProperties)
            FacebookEvent.getInstance().updateUserProperties(context, userProperties)
        }
    }

    fun updateInviteCode(currentInviteCode: String) {
        if (inviteCode != currentInviteCode) {
            val context = LocketApplication.appContext
            inviteCode = currentInviteCode
            userProperties["invite_code"] = currentInviteCode
            FirebaseEvent.getInstance().updateUserPropertys(context, userProperties)
            FacebookEvent.getInstance().updateUserProperties(context, userProperties)
        }
    }

    fun updateWidgetCounts() {
        val context = LocketApplication.appContext
        val widgetManager = AppWidgetManager.getInstance(context)
        // Sized 5 to match widgetCounts and WIDGET_KEYS; WIDGET_PROVIDERS must have at most five
        // entries, or indexing throws.
        val currentCounts = IntArray(5)

        for (i in WidgetUtils.WIDGET_PROVIDERS.indices) {
            val cls = WidgetUtils.WIDGET_PROVIDERS[i]
            val count = widgetManager.getAppWidgetIds(ComponentName(context, cls)).size
            currentCounts[i] = count
        }

        val currentContext = LocketApplication.appContext
        var totalWidgets = 0

        var hasChanges = false
        // Per-provider slots and the total are compared separately. Moving one widget from
        // provider 0 to provider 1 changes two keys but leaves widget_count as it is.
        for ((index, count) in currentCounts.withIndex()) {
            totalWidgets += count
            if (widgetCounts[index] != count) {
                widgetCounts[index] = count
                userProperties[WIDGET_KEYS[index]] = "$count"
                hasChanges = true
            }
        }

        if (widgetCount != totalWidgets) {
            widgetCount = totalWidgets
            userProperties["widget_count"] = "$totalWidgets"
            hasChanges = true
        }

        // One push covers every change found in this call, and there is none when nothing changed.
        if (hasChanges) {
            FirebaseEvent.getInstance().updateUserPropertys(currentContext, userProperties)
            FacebookEvent.getInstance().updateUserProperties(currentContext, userProperties)
        }
    }

    /**
     * Order must match WidgetUtils.WIDGET_PROVIDERS, because counts are written to keys by
     * position.
     */
    private val WIDGET_KEYS = arrayOf(
        KEY_WIDGET_22,
        KEY_WIDGET_33,
        KEY_WIDGET_44,
        KEY_WIDGET_42,
        KEY_WIDGET_44_3
    )
}
