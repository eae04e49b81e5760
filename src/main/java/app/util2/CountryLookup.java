/*
 * Maps locales to country ids through a static table keyed by language and country code. The table
 * is filled once when the class loads and only read afterwards. countryOf looks a locale up in it,
 * and pickLocalized uses the same lookup to choose between a default and a localized string.
 */
package app.util2;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.bean.domain.course.CountryId;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CountryLookup {

	private static final Map<String, CountryId> countryByLocale =
			new HashMap<>();
	
	static {
		// Locale.KOREAN has no country, so its key is "ko_" with an empty country part; both it
		// and "ko_KR" map to the same id.
		String koreanKey = localeKey(Locale.KOREAN);
		CountryId koreaId = CountryId.SOUTH_KOREA;
		countryByLocale.put(koreanKey, koreaId);
		countryByLocale.put(localeKey(Locale.KOREA), koreaId);
		
		String japaneseKey = localeKey(Locale.JAPANESE);
		CountryId japanId = CountryId.JAPAN;
		countryByLocale.put(japaneseKey, japanId);
		countryByLocale.put(localeKey(Locale.JAPAN), japanId);
	}
	
	/** Find a country for a locale by its language and country code; only the Korean and Japanese locales are known */
	public static CountryId countryOf(Locale locale) {
		if (locale == null) { return null; }
		
		// Any language and country pair not in the table, such as "ko_US", yields null.
		return countryByLocale.get(localeKey(locale));
	}
	
	private static String localeKey(Locale locale) {
		Preconditions.checkNotNull(locale);
		return locale.getLanguage() + "_" + locale.getCountry();
	}
	
	public static String pickLocalized(String def, String local,
			CountryId sysCountry, Locale locale) {
		if (Strings.isNullOrEmpty(local) || sysCountry == null || locale == null) { return def; }
		
		String localeKey = localeKey(locale);
		
		// equals on sysCountry returns false for a null lookup result, so unknown locales get def.
		if (!sysCountry.equals(countryByLocale.get(localeKey))) { return def; }
		
		return local;
	}
}
