package bc


import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps the Response type argument available at runtime for parsing.
 */
class TiktokResponseTypeToken : TypeToken<Response>()
