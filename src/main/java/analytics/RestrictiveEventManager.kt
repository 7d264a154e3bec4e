/*
 * Loads per-event parameter restriction rules from the fetched app settings JSON and answers which
 * rule type applies to an event name and parameter name. loadRules must run first: it parses the
 * settings, then clears and refills both the rules list and the processEventNames set.
 * getMatchedRuleType scans a copy of the rules. Both methods return early when ReflectionUtils
 * reports this object as crashing, and both pass non-Exception throwables to
 * ReflectionUtils.handleThrowable.
 */
package analytics

import android.util.Log
import androidx.annotation.RestrictTo
import com.facebook.internal.FetchedAppSettingsManager
import crashshield.ReflectionUtils
import org.json.JSONObject
import sdk.SdkConfig
import app.support.UploadPolicy
import java.util.concurrent.CopyOnWriteArraySet

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object RestrictiveEventManager {
    private val TAG: String = RestrictiveEventManager::class.java.canonicalName
    /**
     * Holds only rules whose JSON had a restrictive_param object, in the key order of the settings
     * JSON.
     */
    private val rules: MutableList<RestrictiveRule> = ArrayList()

    /**
     * Keys whose rule JSON contains process_event_name, whether or not that rule was added to
     * rules.
     */
    private val processEventNames = CopyOnWriteArraySet<String>()
    var isEnabled = false

    fun loadRules() {
        if (ReflectionUtils.isObjectCrashing(this)) {
            return
        }
        try {
            val appID: String = SdkConfig.getAppId()
            val settings = FetchedAppSettingsManager.queryAppSettings(appID, false)
            if (settings == null) {
                return
            }
            val rulesStr = settings.rawJson
            if (rulesStr == null || rulesStr.isEmpty()) {
                return
            }
            val rulesJSON: JSONObject = JSONObject(rulesStr)
            // Clearing happens only after the JSON string parsed, so a malformed string throws
            // first and leaves the previous rules in place.
            rules.clear()
            processEventNames.clear()
            for (key in rulesJSON.keys()) {
                var rule: RestrictiveRule? = null
                // getJSONObject throws when a value is not an object, which ends the loop with
                // only the rules added so far.
                val ruleJSON: JSONObject? = rulesJSON.getJSONObject(key)
                if (ruleJSON != null) {
                    val restrictiveParamJSON: JSONObject? = ruleJSON.optJSONObject("restrictive_param")
                    // A key without restrictive_param still gets a rule object here but is never
                    // added to rules.
                    rule = RestrictiveRule(key, HashMap<String, String>())
                    if (restrictiveParamJSON != null) {
                        rule.restrictiveParams = UploadPolicy.parseRestrictiveParams(restrictiveParamJSON)
                        rules.add(rule)
                    }
                    if (ruleJSON.has("process_event_name")) {
                        processEventNames.add(key)
                    }
                }
            }
        } catch (e: Exception) {
        } catch (t: Throwable) {
            // Exceptions are caught by the branch above, so only Errors and other non-Exception
            // throwables reach this call.
            ReflectionUtils.handleThrowable(this, t)
        }
    }

    fun getMatchedRuleType(eventName: String?, paramName: String?): String? {
        if (ReflectionUtils.isObjectCrashing(this)) {
            return null
        }
        try {
            // Scanning a copy means the loop does not iterate over the live list that loadRules
            // clears and refills.
            var callImmediately = ArrayList<RestrictiveEventManager.RestrictiveRule>(rules)
            for (rule in callImmediately) {
                // The first rule with a matching event name and a matching parameter key wins:
                // with a rule "purchase" mapping "email" to "1", ("purchase", "email") returns
                // "1".
                if (rule == null || eventName != rule.eventName) {
                    continue
                }
                val keySet: Set<String> = rule.restrictiveParams.keys
                for (key in keySet) {
                    if (paramName == key) {
                        return rule.restrictiveParams[key]
                    }
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, "getMatchedRuleType failed", e)
        } catch (t: Throwable) {
            ReflectionUtils.handleThrowable(this, t)
        }
        // Null covers no match, a crashing object and a caught failure alike.
        return null
    }



    /**
     * restrictiveParams is a var so loadRules can replace the empty map it is built with.
     */
    class RestrictiveRule(
        val eventName: String,
        var restrictiveParams: Map<String, String>
    )
}
