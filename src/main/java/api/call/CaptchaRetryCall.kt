/*
 * Wraps another ApiCall and runs it again after VK errors that need a captcha answer, account
 * validation or user confirmation. The input comes from the client's ValidationHandler. The
 * handler method is picked through the CaptchaHandlerRef, ValidationHandlerRef and
 * ConfirmHandlerRef function objects. invokeAndAwait calls that method and blocks the calling
 * thread on a CountDownLatch until the callback holds a result. The answer is written into the
 * request or the client, and then the delegate runs again.
 */
package api.call

import api.client.ApiClient
import api.client.ValidationHandler
import com.vk.api.sdk.exceptions.VKApiException
import com.vk.api.sdk.exceptions.VKApiExecutionException
import java.util.concurrent.CountDownLatch

/**
 * Retries the delegate call after a captcha, a validation or a user confirmation
 * has been handled by the client's validation handler.
 */
class CaptchaRetryCall<out T>(
        client: ApiClient,
        retryLimit: Int,
        private val delegate: ApiCall<T>
) : RetryableCall<T>(client, retryLimit) {
    /**
     * A negative retryLimit skips the loop and throws at once. Otherwise the delegate runs
     * retryLimit + 1 times at most before the limit exception.
     */
    override fun execute(request: ApiRequest): T {
        if (retryLimit >= 0) {
            var attempts = 0
            while (true) {
                try {
                    return delegate.execute(request)
                } catch (e: VKApiExecutionException) {
                    when {
                        e.isCaptchaError -> {
                            // A null answer means there is no handler or the callback holds no
                            // result, and it rethrows the original exception.
                            val answer = invokeAndAwait(e.captchaImg, client.validationHandler, CaptchaHandlerRef)
                                    ?: throw e
                            request.method = e.captchaSid
                            request.params = answer
                        }
                        e.isValidationRequired -> {
                            val result =
                                    invokeAndAwait(e.validationUrl, client.validationHandler, ValidationHandlerRef)
                                            ?: throw e
                            if (result.success) {
                                // When validation succeeds, the token and sid go to the client
                                // before the loop retries. A refused validation rethrows.
                                client.applyValidation(result.token!!, result.sid)
                            } else throw e
                        }
                        e.isUserConfirmRequired -> {
                            val result =
                                    invokeAndAwait(e.userConfirmText, client.validationHandler, ConfirmHandlerRef)
                                            ?: throw e
                            if (result) {
                                // result is true on this branch, so secure is set to true before
                                // the retry.
                                request.secure = result
                            } else throw e
                        }
                        else -> {
                            // With no validation handler the exception is rethrown. Otherwise the
                            // loop retries when handleError returns a non-null value.
                            client.validationHandler?.handleError(e, client) ?: throw e
                        }
                    }
                }

                // Example: with retryLimit = 2, attempts goes 0, 1, 2 across three failed tries,
                // and then the loop breaks.
                if (attempts == retryLimit) break else attempts++
            }
        }
        throw VKApiException("Can't confirm validation due to retry limit!")
    }

    companion object {
        // Calls the handler method and blocks until the handler delivers its result to the callback.
        fun <T> invokeAndAwait(
                extra: String,
                handler: ValidationHandler?,
                handlerMethod: Function3<ValidationHandler, String, ValidationHandler.Callback<T>, Unit>
        ): T? {
            if (handler != null) {
                val latch = CountDownLatch(1)
                val callback = ValidationHandler.Callback<T>(latch)
                handlerMethod.invoke(handler, extra, callback)
                // There is no timeout: if the handler never completes the callback, the calling
                // thread waits forever.
                latch.await()
                return callback.result
            } else return null
        }
    }
}
