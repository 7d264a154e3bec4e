package bc

import reflect.TypeReference

/**
 * Subclassing keeps the Response type argument available at runtime for parsing.
 */
class TiktokResponseTypeToken : TypeReference<Response>()
