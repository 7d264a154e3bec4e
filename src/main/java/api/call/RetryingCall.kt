package api.call

import com.vk.api.sdk.exceptions.VKApiException
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.api.sdk.exceptions.VKApiIllegalResponseException
import com.vk.api.sdk.exceptions.VKInternalServerErrorException
import retry.Backoff
import sdk.ApiClient

/**
 * Method calling wrapper, that retries calling method until [retryLimit] once
 * [VKApiIllegalResponseException], [VKInternalServerErrorException] or [VKApiExecutionException.isInternalServerError]
 * occurs
 *
 * @param client [ApiClient] client
 * @param retryLimit retry limit
 * @param delegate call, that is retried
 */
class RetryingCall<T>(
        client: ApiClient,
        retryLimit: Int,
        val delegate: RateLimitRetryCall<T>
) : RetryableCall<T>(client, retryLimit) {

    /**
     * Backoff settings of this instance; each execute call starts from a fresh Backoff with the same
     * settings.
     */
    val backoff = Backoff(60000L, 1.5f)

    @Throws(Exception::class)
    override fun execute(request: ApiRequest): T {
        val backoff = Backoff(60000L, 1.5f)
		// Keeps the latest failure so it can be rethrown once retries run out.
		var lastError: Exception? = null
        while (retryLimit < 0 || backoff.retryCount <= retryLimit) {
            // The first attempt does not wait; later attempts sleep for the current backoff delay.
            if (backoff.retryCount > 0) Thread.sleep(backoff.delay)
            try {
                return delegate.execute(request)
            } catch (e: VKApiExecutionException) {
                //retry only when the error is server's fault
                lastError = e
				// Execution errors that are not server faults propagate at once without a retry.
				if (e.isInternalServerError) {
                    logError(e)
                    backoff.next()
                } else throw e
            } catch (e: VKApiIllegalResponseException) {
                //server sends us non-valid json, trying again
                lastError = e
                logError(e)
                backoff.next()
            } catch (e: VKInternalServerErrorException) {
                lastError = e
                logError(e)
                backoff.next()
            }
        }
        //we cannot retry more, so just throwing, that was last time
        throw lastError ?: VKApiException("api-call failed due to retry limits, but no exception has tracked")
    }

}
