/*
 * Captures the Response type so Gson can parse TikTok token JSON into it.
 */
package bc


import com.google.gson.reflect.TypeToken
import locket.live.core.account.third.tiktok.Response

class TiktokResponseTypeToken : TypeToken<Response>()
