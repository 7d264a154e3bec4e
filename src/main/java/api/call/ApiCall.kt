/*
 * Base for API calls whose subclasses implement execute; logError sends exceptions to the client's
 * logger as warnings.
 */
package api.call

import com.vk.api.sdk.utils.log.Logger
import sdk.ApiClient

abstract class ApiCall<T>(val client: ApiClient) {

    @Throws(Exception::class)
    abstract fun execute(request: ApiRequest): T

    fun logError(e: Exception) {
        client.config.logger.log(Logger.LogLevel.WARNING, "", e)
    }

}
