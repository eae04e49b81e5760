/*
 * Keeps the app's locale in one cached value, resolved from a saved language code or from the
 * system locale, and pushes it to Android. getLanguage and getLocale read the saved code lazily,
 * setLanguage writes it, and a listener registered in init re-resolves it on every configuration
 * change. applyLocale is the only caller of setAppLocales and updateResourcesLocale. On Android 13
 * and later it hands the language to LocaleManager; before that it rewrites the Resources
 * configuration of the given context and, for non-Application contexts, of the application context
 * too. Each apply also updates the cached locale, which later reads return without touching
 * preferences.
 */
package app.golf.localization

import android.app.Application
import android.app.LocaleManager
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import com.selvoza.framework.isApiAtLeast
import com.selvoza.framework.util.SharedPreferencesManager
import java.util.Locale

object AppLocale {

    /**
     * Holds the language code the user chose; a null or empty value means the system locale is
     * followed.
     */
    private val defaultLanguagePref = SharedPreferencesManager.PrefKey.ofString("LocaleManager", "defaultLanguage")
    /**
     * Countries for which a saved English choice keeps its own country instead of following the
     * system locale.
     */
    private val fallbackCountries = arrayOf(
        Locale.US.country,
        Locale.KOREA.country,
        Locale.JAPAN.country
    )

    /**
     * Cached locale, null until the first read or apply; getLocale relies on getLanguage filling
     * it.
     */
    private var currentLocale: Locale? = null

    fun wrapContext(context: Context): Context = applyLocale(context)

    /** The app's locale. */
    fun get(): Locale = getLocale()

    fun getLanguage2(): String = getLanguage()

    /** The app's locale as a BCP 47 tag, e.g. "en-US". */
    fun getLanguageTag(): String = getLocale().toLanguageTag()

    fun getLanguage(): String {
        val currentLocale = this.currentLocale
        if (currentLocale != null) {
            return currentLocale.language
        }

        val langCode = SharedPreferencesManager.instance.getString(defaultLanguagePref)
        val locale = if (shouldUseSystemLocale(langCode)) {
            LocaleUtils.getSystemLocale()
        } else {
            // The code is non-null here because shouldUseSystemLocale returns true for null or
            // empty codes. Example: a saved "fr" on a de-DE system gives fr_DE.
            Locale(langCode!!, resolveCountry(langCode))
        }
        this.currentLocale = locale

        return locale.language
    }

    fun setLanguage(context: Context, language: String) {
        // The code is saved before it is resolved, so the raw choice persists even when it
        // resolves to the system locale.
        saveLanguage(language)
        val locale =
                when {
                    shouldUseSystemLocale(language) -> LocaleUtils.getSystemLocale()
                    // Keeps the cached locale, country included, when only the same language is
                    // chosen again.
                    currentLocale != null  && language == currentLocale?.language ->
                            currentLocale!!
                    else -> Locale(language, resolveCountry(language))
                }
        applyLocale(context, locale)
    }

    /**
     * Korean and Japanese get their home country; any other language borrows the system country.
     */
    private fun resolveCountry(language: String): String =
            when (language) {
                Locale.KOREA.language -> Locale.KOREA.country
                Locale.JAPAN.language -> Locale.JAPAN.country
                else -> LocaleUtils.getSystemLocale().country
            }

    fun applyLocale(context: Context, locale: Locale = getLocale()): Context {
        if (locale != currentLocale) {
            currentLocale = locale
        }

        return when {
            isApiAtLeast(Build.VERSION_CODES.TIRAMISU) ->
                    setAppLocales(context, locale.language)
            context is Application -> updateResourcesLocale(context, locale)
            else -> {
                // For non-Application contexts the application resources are updated as well, and
                // the returned context is the one derived from the given context.
                updateResourcesLocale(context.applicationContext, locale)
                updateResourcesLocale(context, locale)
            }
        }
    }

    fun isJapanese() = "ja" == getLanguage()

    private fun saveLanguage(langCode: String) {
        SharedPreferencesManager.instance.putString(defaultLanguagePref, langCode)
    }

    // English with a country outside the supported ones follows the system locale.
    private fun shouldUseSystemLocale(language: String?): Boolean {
        // Example: a saved "en" on an en-GB system finds GB outside the list and follows the
        // system locale, while on a ko-KR system it resolves to en_KR.
        return language.isNullOrEmpty() ||
                language == Locale.US.language && !fallbackCountries.contains(
                    LocaleUtils
                        .getSystemLocale()
                        .country
                )
    }

    private fun updateLocale(context: Context, config: Configuration) {
        val langCode = SharedPreferencesManager.instance.getString(defaultLanguagePref)
        val locale =
                when {
                    // Following the system here uses the JVM default, which updateResourcesLocale
                    // overwrites whenever it runs.
                    shouldUseSystemLocale(langCode) -> Locale.getDefault()
                    // A language missing from LocaleUtils' name table falls back to English, with
                    // the country resolved from the old language; these branches expect
                    // currentLocale to be set.
                    !LocaleUtils.getLanguageNames().containsKey(currentLocale?.language) ->
                            Locale(Locale.US.language, resolveCountry(currentLocale!!.language))
                    // After the system country changes, the country is resolved again: "ja" keeps
                    // JP, while "fr" takes the new system country.
                    currentLocale!!.country != LocaleUtils.getSystemLocale().country ->
                            Locale(currentLocale!!.language, resolveCountry(currentLocale!!.language))
                    else -> currentLocale!!
                }
        applyLocale(context, locale)
    }

    private fun createLocaleContext(context: Context, config: Configuration, locale: Locale): Context {
        config.setLocale(locale)
        val localeList = LocaleList(locale)
        // This also sets the process-wide default locale list, not just this configuration.
        LocaleList.setDefault(localeList)
        config.setLocales(localeList)
        return context.createConfigurationContext(config)
    }

    // Android 13+ keeps the per-app language in LocaleManager.
    private fun setAppLocales(context: Context, lang: String): Context {
        val localeMgr = context.getSystemService(LocaleManager::class.java)!!
        val currentLocales = localeMgr.applicationLocales
        val currentLang = currentLocales.toLanguageTags()
        // Skips the write when the tags already match, or when no per-app locale is set and the
        // default language matches. The comparison is on the whole tag string, so a stored "ko-KR"
        // differs from "ko" and is replaced by "ko".
        if (currentLang != lang &&
                        !(currentLang.isEmpty() && Locale.getDefault().language == lang)
        ) {
            localeMgr.applicationLocales = LocaleList.forLanguageTags(lang)
        }

        return context
    }

    private fun updateResourcesLocale(context: Context, locale: Locale): Context {
        // The JVM default is set even when the configuration already matches and nothing else
        // changes.
        Locale.setDefault(locale)

        val resources = context.resources
        val configuration = resources.configuration
        if (LocaleUtils.getLocaleFromConfiguration(configuration) == locale) {
            return context
        }

        val newConfig = Configuration(resources.configuration)

        if (isApiAtLeast(Build.VERSION_CODES.N)) {
            val ctx = createLocaleContext(context, newConfig, locale)
            // The Application's own resources are also updated in place, because the new context
            // returned does not replace them.
            if (context is Application) {
                resources.updateConfiguration(newConfig, resources.displayMetrics)
            }
            return ctx
        }

        // Below N, the existing resources are changed in place and the same context is returned.
        if (isApiAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            newConfig.setLocale(locale)
        } else {
            @Suppress("DEPRECATION") newConfig.locale = locale
        }
        resources.updateConfiguration(
            newConfig,
            resources.displayMetrics
        )

        return context
    }

    fun getLocale(): Locale {
        if (currentLocale == null) {
            getLanguage()
        }
        return currentLocale!!
    }

    fun init(application: Application) {
        application.registerComponentCallbacks(ConfigurationListener(application))
        // Applies the resolved locale once at startup.
        applyLocale(application, getLocale())
    }

    private class ConfigurationListener(
        private val application: Application
    ) : ComponentCallbacks {

        override fun onConfigurationChanged(newConfig: Configuration) {
            // Every configuration change re-resolves the locale from the saved choice and
            // reapplies it to the application.
            updateLocale(application, newConfig)
        }

        override fun onLowMemory() {
        }
    }
}
