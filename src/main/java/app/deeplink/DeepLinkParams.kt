package app.deeplink

import android.net.Uri
import com.raldalin.i8birdies.deeplink.DeepLinkActivity
import java.util.Locale

/**
 * Adds an underscore before a capital that follows a lowercase letter or digit, so "utmSource"
 * becomes "utm_source".
 */
fun String.toSnakeCase(): String =
    replace(Regex("([a-z0-9])([A-Z])"), "$1_$2").lowercase()

/**
 * "utm_source" becomes "utmSource"; Locale.ROOT keeps capitalization independent of device
 * language.
 */
fun String.toCamelCase(): String =
    split("_")
        .mapIndexed { index, word ->
            if (index == 0) word.lowercase()
            else word.replaceFirstChar { it.uppercase(Locale.ROOT) }
        }
        .joinToString("")

// Tries the key as given, then its snake_case and camelCase forms; blank values are skipped.
fun Uri.getUriParam(key: String): String? =
    listOf(key, key.toSnakeCase(), key.toCamelCase())
        .firstNotNullOfOrNull { param ->
            DeepLinkActivity.readUriParameter(this, param)?.ifBlank { null }
        }
