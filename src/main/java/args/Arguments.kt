package args

/**
 * Values a login screen hands to a login provider, by key.
 */
class Arguments {
    private val values = HashMap<String, Any?>()

    fun put(value: Any?, key: String) {
        values[key] = value
    }

    fun get(key: String): Any? = values[key]

    fun clear() {
        values.clear()
    }
}
