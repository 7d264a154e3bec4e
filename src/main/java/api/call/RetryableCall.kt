/*
 * Base for calls with a retry limit, which must be zero or more.
 */
package api.call

import sdk.ApiClient

abstract class RetryableCall<T>(
        client: ApiClient,
        val retryLimit: Int
) : ApiCall<T>(client) {

    init {
        require(retryLimit >= 0) { "retryLimit must be >= 0" }
    }

}
