package app.golf.localization

import android.content.res.Configuration
import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import com.selvoza.golf.common.bean.domain.course.CountryId
import country.CountryUtil
import java.util.Locale

object LocaleUtils {

    /** The device's own first locale, whatever locale the app has set for itself. */
    @JvmStatic
    fun getSystemLocale(): Locale = getLocaleFromConfiguration(Resources.getSystem().configuration)

    /** The first locale of the configuration, or the default locale when it lists none. */
    @JvmStatic
    fun getLocaleFromConfiguration(configuration: Configuration): Locale =
        ConfigurationCompat.getLocales(configuration)[0] ?: Locale.getDefault()

    /** The phone dial code for the language (see CountryUtil): "+81" ja, "+82" ko, else "+1". */
    @JvmStatic
    fun getDialCode(language: String): String = CountryUtil.getCountryCode(language)

    /** The two-letter country of the language: JP for ja, KR for ko, else US. */
    @JvmStatic
    fun getCountryCode(language: String): String = when (language) {
        Locale.JAPANESE.language -> Locale.JAPAN.country
        Locale.KOREAN.language -> Locale.KOREA.country
        else -> Locale.US.country
    }

    @JvmStatic
    fun getCountryId(language: String): CountryId = CountryUtil.getCountryId(language)

    /** The languages the app has texts for (English, Korean, Japanese), each by its own name. */
    @JvmStatic
    fun getLanguageNames(): Map<String, String> =
        listOf(Locale.ENGLISH, Locale.KOREAN, Locale.JAPANESE).associate { it.language to it.getDisplayLanguage(it) }

    /**
     * The flag emoji of a two-letter country code: each letter becomes its regional indicator
     * symbol. Anything else gives an empty string.
     */
    @JvmStatic
    fun countryFlagEmoji(countryCode: String?): String {
        if (countryCode == null || countryCode.length != 2 || !countryCode.all { it in 'A'..'Z' || it in 'a'..'z' }) {
            return ""
        }
        val sb = StringBuilder()
        for (c in countryCode.uppercase(Locale.US)) {
            sb.appendCodePoint(0x1F1E6 + (c - 'A'))
        }
        return sb.toString()
    }
}
