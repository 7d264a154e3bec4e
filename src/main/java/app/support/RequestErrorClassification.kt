/*
 * Holds three maps from an error code to an optional set of subcodes, plus a shared default that
 * Factory creates lazily. getInstance builds the default on its first call under a lock and
 * returns the same object on later calls. createDefault fills only the recoverable and transient
 * maps. parseErrorCodes turns a JSON object that has an items array into a map of the same shape.
 */
package app.support

import org.json.JSONObject

class RequestErrorClassification(
    val otherErrors: Map<Int, Set<Int>?>?,
    val recoverableErrors: Map<Int, Set<Int>?>?,
    val transientErrors: Map<Int, Set<Int>?>?,
    s: String?,
    s1: String?,
    s2: String?
)
{
    companion object
    {
        // Lives in the companion, so every Factory reads and fills the same cached value.
        private var instance: RequestErrorClassification? = null
        val factory: Factory = Factory()
    }

    class Factory
    {
        // @Synchronized locks on the Factory object, so only calls made through the same Factory
        // are serialized against each other.
        @Synchronized
        fun getInstance(): RequestErrorClassification
        {
            if (instance == null)
            {
                instance = createDefault()
            }
            val current = instance
            if (current == null) throw NullPointerException("null cannot be cast to non-null type com.facebook.internal.FacebookRequestErrorClassification")
            return current
        }

        fun createDefault(): RequestErrorClassification
        {
            return RequestErrorClassification(
                otherErrors = null,
                recoverableErrors = HashMap<Int, Set<Int>?>().apply {
                    // Each code is stored with a null subcode set.
                    put(102, null)
                    put(190, null)
                    put(412, null)
                },
                transientErrors = HashMap<Int, Set<Int>?>().apply {
                    put(2, null)
                    put(4, null)
                    put(9, null)
                    put(17, null)
                    put(341, null)
                },
                null,
                null,
                null
            )
        }

        // Returns null when items is missing or empty. Items that are not objects, or whose code
        // is 0 (which is also what a missing code reads as), are skipped. Zero subcodes are
        // dropped, and an empty or missing subcodes array stores null. For example,
        // {"items":[{"code":190,"subcodes":[0,460]}]} gives {190=[460]}.
        fun parseErrorCodes(json: JSONObject): HashMap<Int, Set<Int>?>? {
            val items = json.optJSONArray("items")
            if (items == null || items.length() == 0) {
                return null
            }
            val result = HashMap<Int, Set<Int>?>()
            for (i in 0..<items.length()) {
                val item = items.optJSONObject(i) ?: continue
                val code = item.optInt("code")
                if (code != 0) {
                    val subcodesArray = item.optJSONArray("subcodes")
                    var subcodes: HashSet<Int>? = null
                    if (subcodesArray != null && subcodesArray.length() > 0) {
                        subcodes = HashSet<Int>()
                        for (j in 0..<subcodesArray.length()) {
                            val subcode = subcodesArray.optInt(j)
                            if (subcode != 0) {
                                subcodes.add(Integer.valueOf(subcode))
                            }
                        }
                    }
                    // If a code appears more than once, the later item replaces the earlier entry.
                    result.put(Integer.valueOf(code), subcodes)
                }
            }

            return result
        }
    }
}
