/*
 * Exposes ValidationHandler.handleCaptcha as a function value, so CaptchaRetryCall.invokeAndAwait
 * can call it.
 */
package api.call

import api.client.ValidationHandler

internal object CaptchaHandlerRef : Function3<ValidationHandler, String, ValidationHandler.Callback<String>, Unit>
by ValidationHandler::handleCaptcha
