package app.golf.localization

import android.app.LocaleManager
import android.content.res.Configuration
import android.content.res.Resources
import com.selvoza.framework.ProcessUtils
import com.selvoza.framework.isApiAtLeast
import com.selvoza.golf.common.bean.domain.course.CountryId
import java.util.Locale

/**
 * Keys match the language codes handled by the functions below. Any other code falls back to US
 * values.
 */
private val LANGUAGE_NAMES = mapOf(
    "en" to "English",
    "ja" to "日本語",
    "ko" to "한국어"
)

/**
 * Return the country calling code: "1" (US), "81" (JA), "82" (KO).
 */
fun getCallingCode(lang: String): String = when (lang) {
    "ja" -> "81"
    "ko" -> "82"
    else -> "1"
}

/**
 * Get CountryId for the given language.
 */
fun getCountryId(lang: String): CountryId = when (lang) {
    "ja" -> CountryId("129")
    "ko" -> CountryId("117")
    else -> CountryId.USA
}

/**
 * Dial code with + prefix for display: "+1" (US), "+81" (JA), "+82" (KO).
 */
fun getDialCode(lang: String): String = "+${getCallingCode(lang)}"

/**
 * Convert ISO 3166-1 alpha-2 country code (e.g. "JP", "US") to a flag emoji.
 * Each letter A-Z maps to its corresponding Regional Indicator Symbol
 * (U+1F1E6 → U+1F1FF). Two such symbols render as a flag.
 */
fun countryFlagEmoji(countryCode: String?): String {
    // Null, or anything other than exactly two characters, gets the fallback glyph.
    if (countryCode == null || countryCode.length != 2) return "\uD83C\uDFF3\uFE0F"
    // Uppercasing lets "jp" yield the same flag as "JP".
    val upper = countryCode.uppercase()
    // Shifts 'A' onto U+1F1E6. For example, 'J' (74) becomes 0x1F1EF and 'P' becomes 0x1F1F5.
    val base = 0x1F1E6 - 'A'.code
    val codePoints = upper.map { it.code + base }
    if (codePoints.size != 2) return "\uD83C\uDFF3\uFE0F"
    return String(Character.toChars(codePoints[0])) +
            String(Character.toChars(codePoints[1]))
}

/**
 * Get the ISO 3166-1 alpha-2 country code for the given language.
 */
fun getCountryCode(lang: String): String = when (lang) {
    "ja" -> Locale.JAPAN.country
    "ko" -> Locale.KOREA.country
    else -> Locale.US.country
}

/**
 * Get language names map for UI display.
 */
fun getLanguageNames(): Map<String, String> = LANGUAGE_NAMES

/**
 * Extract the primary locale from a Configuration using the API-appropriate method.
 */
fun Configuration.getLocaleFromConfiguration(): Locale {
    // From API 24 on, locales is a priority list, and index 0 is the top preference.
    return if (isApiAtLeast(24)) {
        locales.get(0)
    } else {
        @Suppress("DEPRECATION")
        locale
    }
}

/**
 * Primary system locale, falling back to US when none is available.
 */
fun getSystemLocale(): Locale {
    // On API 33+, LocaleManager reports the device locales, unaffected by any per-app locale.
    val locale: Locale? = if (isApiAtLeast(33)) {
        ProcessUtils.getApplicationContext().getSystemService(LocaleManager::class.java).systemLocales.get(0)
    } else {
        Resources.getSystem().configuration.getLocaleFromConfiguration()
    }
    return locale ?: Locale.US
}
