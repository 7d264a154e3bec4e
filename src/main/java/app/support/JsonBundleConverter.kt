/*
 * Converts a JSONObject into an Android Bundle one key at a time. toBundle finds a putter in
 * converters by the exact runtime class of each value and lets it write the typed entry. Nested
 * objects recurse into child bundles, and JSON nulls are dropped. A value whose class has no
 * putter makes toBundle throw IllegalArgumentException.
 */
package app.support

import android.os.Bundle
import org.json.JSONArray
import org.json.JSONObject

object JsonBundleConverter
{
    interface BundlePutter
    {
        fun put(bundle: Bundle, key: String, value: Any)
    }

    class BooleanPutter : BundlePutter
    {
        override fun put(bundle: Bundle, key: String, value: Any)
        {
            bundle.putBoolean(key, value as Boolean)
        }
    }

    class IntPutter : BundlePutter
    {
        override fun put(bundle: Bundle, key: String, value: Any)
        {
            bundle.putInt(key, value as Int)
        }
    }

    class LongPutter : BundlePutter
    {
        override fun put(bundle: Bundle, key: String, value: Any)
        {
            bundle.putLong(key, value as Long)
        }
    }

    class DoublePutter : BundlePutter
    {
        override fun put(bundle: Bundle, key: String, value: Any)
        {
            bundle.putDouble(key, value as Double)
        }
    }

    class StringPutter : BundlePutter
    {
        override fun put(bundle: Bundle, key: String, value: Any)
        {
            bundle.putString(key, value as String)
        }
    }

    class StringArrayPutter : BundlePutter
    {
        override fun put(bundle: Bundle, key: String, value: Any)
        {
            throw IllegalArgumentException("Unexpected type from JSON")
        }
    }

    class StringListPutter : BundlePutter
    {
        override fun put(bundle: Bundle, key: String, value: Any)
        {
            val jsonArray = value as JSONArray
            val arrayList = ArrayList<String>()
            // An empty array still stores an empty list under the key, so the key is present
            // rather than missing.
            if (jsonArray.length() == 0)
            {
                bundle.putStringArrayList(key, arrayList)
                return
            }
            val length = jsonArray.length()
            for (i in 0 until length)
            {
                val obj = jsonArray[i]
                // The first non-string element throws IllegalArgumentException, so the list is
                // never stored under this key.
                if (obj !is String)
                {
                    throw IllegalArgumentException("Unexpected type in an array: " + obj.javaClass)
                }
                arrayList.add(obj)
            }
            bundle.putStringArrayList(key, arrayList)
        }
    }

    // Keys are boxed Java classes (javaObjectType) because JSONObject.get returns boxed values
    // such as java.lang.Integer. Lookup uses the exact class, so a subclass finds no putter.
    val converters: HashMap<Class<*>, BundlePutter> = hashMapOf(
        Boolean::class.javaObjectType to BooleanPutter(),
        Int::class.javaObjectType to IntPutter(),
        Long::class.javaObjectType to LongPutter(),
        Double::class.javaObjectType to DoublePutter(),
        String::class.java to StringPutter(),
        Array<String>::class.java to StringArrayPutter(),
        JSONArray::class.java to StringListPutter()
    )


    // Stops at the first unsupported value by throwing, and the partly filled bundle is discarded.
    fun toBundle(jsonObject: JSONObject): Bundle
    {
        val bundle = Bundle()
        val keys = jsonObject.keys()
        while (keys.hasNext())
        {
            val key = keys.next()
            val value = jsonObject.get(key)
            // Keys holding JSONObject.NULL are skipped, so they are missing from the bundle rather
            // than stored as null.
            if (value == JSONObject.NULL)
            {
                continue
            }
            if (value is JSONObject)
            {
                // For example, {"a":{"b":1}} gives a bundle whose entry "a" is itself a bundle
                // holding int b = 1.
                val bundle2 = toBundle(value)
                bundle.putBundle(key, bundle2)
                continue
            }
            // For example, a JSON 1.5 arrives as java.lang.Double and is written by DoublePutter,
            // while "x" arrives as String and is written by StringPutter.
            val bundlePutter = converters[value.javaClass]
                ?: throw IllegalArgumentException("Unsupported type: " + value.javaClass)
            bundlePutter.put(bundle, key, value)
        }
        return bundle
    }

}
