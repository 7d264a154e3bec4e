/*
 * Finds the country code whose locale matches the device region, ignoring case, or null.
 */
package locket.live.ui.login

import java.util.Locale

suspend fun LoginViewModel.getCurrentCountry(): CountryCode? {
    val country = Locale.getDefault().country.uppercase()
    return getCountryCodeList().find { it.locale.uppercase() == country }
}
