/*
 * Holds the selectable language codes with their label string resources, and reports the current
 * language. That is the first AppCompat application locale when one is set, otherwise the language
 * of the application context's configuration locale. LANGUAGE_CODES and LANGUAGE_LABEL_IDS are
 * parallel lists: index i of one matches index i of the other, so both must keep the same length
 * and order.
 */
package app.core

import androidx.appcompat.app.AppCompatDelegate
import locket.live.LocketApplication
import locket.live.R
import kotlin.jvm.internal.AndroidUtils

@Suppress("MemberVisibilityCanBePrivate")
object LanguageConfig {

    val LANGUAGE_CODES: List<String> = listOf("", "en", "ru", "fr", "de", "es", "hi", "ar")

    val LANGUAGE_LABEL_IDS: List<Int> = listOf(
        R.string.language_label_auto,       // ""
        R.string.language_label_english,    // "en"
        R.string.language_label_russian,    // "ru"
        R.string.language_label_french,     // "fr"
        R.string.language_label_german,     // "de"
        R.string.language_label_spanish,    // "es"
        R.string.language_label_hindi,      // "hi"
        R.string.language_label_arabic,     // "ar"
    )

    fun getAppLocaleTag(): String =
        AppCompatDelegate.getApplicationLocales()[0]?.toLanguageTag().orEmpty()

    fun getCurrentLanguage(): String {
        val tag = getAppLocaleTag()
        if (tag.isNotEmpty()) {
            AndroidUtils.logWithLevel("LocaleUtils", "Current LanguageTag: $tag", 4)
            return tag
        }

        val sysLocale = LocketApplication.appContext.resources.configuration.locale
        // Locale can report the legacy codes for Indonesian, Hebrew and Yiddish, and these are
        // mapped to their current forms.
        val languageCode = when (sysLocale.language) {
            "in" -> "id"
            "iw" -> "he"
            "ji" -> "yi"
            else -> sysLocale.language
        }
        AndroidUtils.logWithLevel("LocaleUtils", "Current LanguageTag: $languageCode", 4)
        return languageCode
    }
}
