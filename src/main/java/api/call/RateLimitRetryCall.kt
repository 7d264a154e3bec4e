/*
 * Wraps another ApiCall and runs it again when VK answers with a too-many-requests error, sleeping
 * before attempts on a delay held in the process-wide RateLimitState. Every instance shares that
 * single Backoff. So a rate-limit error seen by one call slows all other calls until some call
 * succeeds and resets it. Every other execution error passes straight through without a retry.
 */
package api.call

import api.client.ApiClient
import app.util.backoff.Backoff
import com.vk.api.sdk.exceptions.VKApiException
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.api.sdk.utils.log.Logger

/**
 * Retries the delegate call when VK reports too many requests.
 * Limits:
 * - retryLimit - user defined value
 * - delay between retries starts at 8000 milliseconds and grows by a factor of 1.2
 */
class RateLimitRetryCall<out T>(
        client: ApiClient,
        retryLimit: Int,
        private val delegate: ApiCall<T>
) : RetryableCall<T>(client, retryLimit) {
    override fun execute(request: ApiRequest): T {
        if (retryLimit >= 0) {
            var attempts = 0
            while (true) {
                // The call waits only while the shared attempts count is above zero. reset sets it
                // back to zero, so the first call after a success does not sleep.
                val shouldWait = synchronized(RateLimitState) { RateLimitState.limiter.attempts > 0 }
                if (shouldWait) Thread.sleep(RateLimitState.getDelay())
                try {
                    val result = delegate.execute(request)
                    // A success by any instance clears the backoff for all of them.
                    RateLimitState.reset()
                    return result
                } catch (e: VKApiExecutionException) {
                    if (e.isTooManyRequestsError) {
                        client.config.logger.log(Logger.LogLevel.DEBUG, "Too many requests", e)
                        RateLimitState.backOff()
                    } else throw e
                }

                // Example: retryLimit = 0 allows a single try.
                if (attempts == retryLimit) break else attempts++
            }
        }
        throw VKApiException("Can't handle too many requests due to retry limit! (retryLimit=$retryLimit)")
    }

    object RateLimitState {
        /**
         * The limiter belongs to the object, so every caller in the process reads and grows the
         * same delay.
         */
        val limiter = Backoff(initialDelay = 8000L, multiplier = 1.2F)
        @Synchronized fun backOff() = limiter.increase()
        @Synchronized fun getDelay() = limiter.currentDelay
        @Synchronized fun reset() {
            limiter.apply {
                currentDelay = initialDelay
                attempts = 0
            }
        }
    }
}
