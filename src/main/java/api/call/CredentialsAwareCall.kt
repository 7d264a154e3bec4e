/*
 * Wraps a captcha-retrying call and returns its result unchanged; execution errors, including
 * invalid-credentials ones, are rethrown as they are, and any other exception passes through
 * without being caught.
 */
package api.call

import com.vk.api.sdk.exceptions.VKApiExecutionException
import sdk.ApiClient

class CredentialsAwareCall<T>(
        client: ApiClient,
        val delegate: CaptchaRetryCall<T>
) : ApiCall<T>(client) {

    @Throws(Exception::class)
    override fun execute(request: ApiRequest): T {
        try {
            return delegate.execute(request)
        } catch (e: VKApiExecutionException) {
            if (e.isInvalidCredentialsError) {
                // invalid credentials are rethrown like any other execution error
            }
            throw e
        }
    }
}
