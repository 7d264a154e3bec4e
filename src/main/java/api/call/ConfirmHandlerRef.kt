/*
 * Exposes ValidationHandler.handleConfirm as a function value with a Boolean callback, for
 * invokeAndAwait.
 */
package api.call

import api.client.ValidationHandler

internal object ConfirmHandlerRef : Function3<ValidationHandler, String, ValidationHandler.Callback<Boolean>, Unit>
by ValidationHandler::handleConfirm
