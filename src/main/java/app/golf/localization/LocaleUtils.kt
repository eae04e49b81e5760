package app.golf.localization

import android.content.res.Configuration
import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import com.selvoza.golf.common.bean.domain.course.CountryId
import java.util.Locale

object LocaleUtils {

    /** The device's own first locale, whatever locale the app has set for itself. */
    @JvmStatic
    fun getSystemLocale(): Locale = getLocaleFromConfiguration(Resources.getSystem().configuration)

    /** The first locale of the configuration, or the default locale when it lists none. */
    @JvmStatic
    fun getLocaleFromConfiguration(configuration: Configuration): Locale =
        ConfigurationCompat.getLocales(configuration)[0] ?: Locale.getDefault()

    /** The phone dial code for the app language: Japanese +81, Korean +82, Chinese +86, else +1. */
    @JvmStatic
    fun getDialCode(language: String?): String = when (language) {
        Locale.JAPANESE.language -> "+81"
        Locale.KOREAN.language -> "+82"
        Locale.CHINESE.language -> "+86"
        else -> "+1"
    }

    /** The two-letter country of the app language (JP, KR, CN), else US. */
    @JvmStatic
    fun getCountryCode(language: String?): String = when (language) {
        Locale.JAPANESE.language -> Locale.JAPAN.country
        Locale.KOREAN.language -> Locale.KOREA.country
        Locale.CHINESE.language -> Locale.CHINA.country
        else -> Locale.US.country
    }

    /** The country id of the app language, else the USA. */
    @JvmStatic
    fun getCountryId(language: String?): CountryId = when (language) {
        Locale.JAPANESE.language -> CountryId.JAPAN
        Locale.KOREAN.language -> CountryId.SOUTH_KOREA
        Locale.CHINESE.language -> CountryId.CHINA
        else -> CountryId.USA
    }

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
