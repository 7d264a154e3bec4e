/*
 * Wraps each value as {"CLASSNAME": runtime class name, "DATA": normal serialization} so a field
 * declared as a base type can be read back as its concrete subclass. deserialize reads the name,
 * loads the class, checks that it is a subtype of the requested type, and decodes DATA as that
 * class through the Gson context.
 */
package app.drawing

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class PolymorphicAdapter<T> : JsonSerializer<T>, JsonDeserializer<T> {

    override fun deserialize(jsonElement: JsonElement, type: Type, context: JsonDeserializationContext): T? {
        // JSON arrays, primitives and JsonNull are rejected with IllegalStateException.
        if (jsonElement !is JsonObject) {
            throw IllegalStateException("Not a JSON Object: $jsonElement")
        }

        val obj = jsonElement
        // A missing CLASSNAME fails this cast with a NullPointerException, and a non-primitive
        // fails with ClassCastException. Both happen outside the try, so neither becomes a
        // JsonParseException.
        val primitive = obj["CLASSNAME"] as JsonPrimitive
        val typeClassName = primitive.asString

        return try {
            val baseType: Class<*> = TypeToken.get(type).rawType
            val jSerializeTnSubType: Class<*> =
                Class.forName(typeClassName, false, PolymorphicAdapter::class.java.classLoader)
            // For example, a request for Action with CLASSNAME "java.lang.String" throws
            // JsonParseException before DATA is read.
            if (!baseType.isAssignableFrom(jSerializeTnSubType)) {
                throw JsonParseException("Type $typeClassName is not a subtype of ${baseType.name}")
            }
            val jn = obj["DATA"]
            context.deserialize<T>(jn, jSerializeTnSubType)
        } catch (e: ClassNotFoundException) {
            throw JsonParseException(e.message)
        }
    }

    override fun serialize(src: T, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        val jsonObject = JsonObject()
        // A null src is written with the class name "java.lang.Object".
        val classNamePrimitive = JsonPrimitive((src ?: Any()).javaClass.name)
        jsonObject.add("CLASSNAME", classNamePrimitive)

        // The context serializes src using its runtime class. With no context, DATA becomes
        // JsonNull.
        val jsonElement = context?.serialize(src)

        jsonObject.add("DATA", jsonElement ?: JsonNull.INSTANCE)
        return jsonObject
    }
}
