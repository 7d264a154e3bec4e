/*
 * Holds one country entry as code, en and locale strings, and is compared by value.
 */
package locket.live.ui.login

data class CountryCode(val code: String, val en: String, val locale: String)
