/*
 * Immutable value pairing an email string with an isSuffix flag.
 */
package app.email

data class EmailModel(val email: String, val isSuffix: Boolean)
