package app.golf.localization

import android.content.res.Configuration
import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import java.util.Locale

object LocaleUtils {

    /** The device's own first locale, whatever locale the app has set for itself. */
    @JvmStatic
    fun getSystemLocale(): Locale = getLocaleFromConfiguration(Resources.getSystem().configuration)

    /** The first locale of the configuration, or the default locale when it lists none. */
    @JvmStatic
    fun getLocaleFromConfiguration(configuration: Configuration): Locale =
        ConfigurationCompat.getLocales(configuration)[0] ?: Locale.getDefault()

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
