/*
 * Exposes ValidationHandler.handleValidation as a function value whose callback carries
 * Credentials, for invokeAndAwait.
 */
package api.call

import api.client.ValidationHandler

internal object ValidationHandlerRef : Function3<ValidationHandler, String, ValidationHandler.Callback<ValidationHandler.Credentials>, Unit>
by ValidationHandler::handleValidation
