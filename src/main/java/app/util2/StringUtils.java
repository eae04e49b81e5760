package app.util2;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
	/**
	 * Used with matches(), so each pattern must cover the whole string. Region 1 expects 11
	 * digits: "1", then a digit from 2 to 9, then 9 more digits.
	 */
	public static final Pattern phonePatternPrefix1 = Pattern.compile("^[1][2-9][\\d]{9}");
	/**
	 * Region 44 expects "44", then a digit from 1 to 9, then 8 or 9 digits, for 11 or 12 digits in
	 * all.
	 */
	public static final Pattern phonePatternPrefix44 = Pattern.compile("^44[1-9][\\d]{8,9}");
	/**
	 * Region 61 expects "61", then 4 or 5, then 8 digits, for 11 digits in all.
	 */
	public static final Pattern phonePatternPrefix61 = Pattern.compile("^61[45][\\d]{8}");
	/**
	 * For any other region: 8 to 15 digits with no leading zero.
	 */
	public static final Pattern genericPhonePattern = Pattern.compile("[1-9][\\d]{7,14}");
	/**
	 * Nullsafe string equals
	 */
	public static final boolean equalsNullSafe(String s1, String s2) {
		// The same reference, including both null, counts as equal.
		if (s1 == s2) {
			return true;
		} else if (s1 == null || s2 == null) {
			return false;
		}
		return s1.equals(s2);
	}

	/**
	 * Nullsafe case-insensitive substring check
	 */
	public static final boolean containsIgnoreCase(String s, String sub) {
		return indexOfIgnoreCase(s, sub) != -1;
	}

	/**
	 * Nullsafe case-insensitive substring index
	 */
	public static final int indexOfIgnoreCase(String s, String sub) {
		// A null or empty string on either side gives -1, so containsIgnoreCase("abc", "") is
		// false.
		if (Strings.isNullOrEmpty(s) || Strings.isNullOrEmpty(sub)) {
			return -1;
		}
		return s.toLowerCase().indexOf(sub.toLowerCase());
	}

	/**
	 * phone must be non-null digits with no "+" or separators. A null region is treated as "1".
	 */
	public static boolean isValidPhone(String phone, String region) {
		if (isDefaultRegion(region)) {
			// Validate with the pre-defined pattern for country code 1
			return phonePatternPrefix1.matcher(phone).matches();
		} else if ("44".equals(region)) {
			return phonePatternPrefix44.matcher(phone).matches();
		} else if ("61".equals(region)) {
			return phonePatternPrefix61.matcher(phone).matches();
		}
		return genericPhonePattern.matcher(phone).matches();
	}

	public static boolean isDefaultRegion(String countryCode) {
		return countryCode == null || "1".equals(countryCode);
	}

	public static boolean isValidUrl(String url) {
		return validateHttpUrl(url) != null;
	}

	/**
	 * Adds the scheme if no scheme is specified.
	 * @return null if the URL is invalid.
	 */
	public static String validateHttpUrl(String url) {
		if (Strings.isNullOrEmpty(url)) {
			return null;
		}
		// Any input that already begins with "http://" or "https://" gets no prefix.
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			// scheme is missing, so prepend one
			url = "http://" + url;
		}
		try {
			String internalHost = new URI(url).getHost();
			if (Strings.isNullOrEmpty(internalHost)) {
				return null;
			}

			// Returns the URL, possibly prefixed, only if its host matches hostPattern.
			Matcher matcher = UrlPatterns.hostPattern.matcher(internalHost);
			if (matcher.matches()) {
				return url;
			} else {
				return null;
			}
		} catch (URISyntaxException ex) {
			ex.printStackTrace();
			String encodedUrl = extractEncodedUrl(url);
			// With no query, or when encoding changes nothing, a retry cannot succeed.
			if (encodedUrl == null || encodedUrl.equals(url)) {
				return null;
			} else {
				try {
					String internalHost = new URI(encodedUrl).getHost();
					if (Strings.isNullOrEmpty(internalHost)) {
						return null;
					}
					Matcher matcher = UrlPatterns.hostPattern.matcher(internalHost);
					if (matcher.matches()) {
						return encodedUrl;
					} else {
						return null;
					}
				} catch (URISyntaxException e) {
					e.printStackTrace();
					return null;
				}
			}
		}
	}

	private static String extractEncodedUrl(String orig) {
		String query = extractQuery(orig);
		if (query == null) {
			return null;
		}
		try {
			String encodedQuery = URLEncoder.encode(query, "utf-8").replace("%3D", "=").replace("%26", "&");
			return String.format("%s%s%s", stripQuery(orig), "?", encodedQuery);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String extractQuery(String input) {
		// A "?" at index 0 counts as no query. stripQuery keeps the same rule so the two stay
		// consistent.
		int queryIndex = input.indexOf("?");
		if (queryIndex <= 0) {
			return null;
		}
		return input.substring(queryIndex + 1);
	}

	private static String stripQuery(String input) {
		int queryIndex = input.indexOf("?");
		if (queryIndex <= 0) {
			return input;
		}
		return input.substring(0, queryIndex);
	}

	public static String defaultIfBlank(String value, String defaultValue) {
		// Only null or empty values are replaced. Whitespace-only values are kept.
		return Strings.isNullOrEmpty(value) ? defaultValue : value;
	}

	public static String capitalize(String s) {
		if (Strings.isNullOrEmpty(s)) {
			return s;
		}
		if (s.length() == 1) {
			return s.toUpperCase();
		}
		// The rest is lowercased, so "hELLO" becomes "Hello".
		String lowercaseString = s.toLowerCase();
		return Character.toUpperCase(lowercaseString.charAt(0)) + lowercaseString.substring(1);
	}

	private static final Pattern whitespacePattern = Pattern.compile("\\s+");

	public static String removeWhitespace(String input) {
		// Null or empty input is rejected instead of being returned.
		Preconditions.checkArgument(!Strings.isNullOrEmpty(input));
		Matcher matcher = whitespacePattern.matcher(input);
		return matcher.replaceAll("");
	}

	/**
	 * A "blank" string is either null, empty string, or any string that contains only whitespace.
	 */
	public static boolean isBlank(CharSequence s) {
		if (s == null) {
			return true;
		}
		// Character.isWhitespace does not count the non-breaking space, so a string of those is
		// not blank.
		for (int i = 0, length = s.length(); i < length; i++) {
			if (!Character.isWhitespace(s.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/** Matches a 1 to 3 digit number that does not start with 0. */
	private static final Pattern shortNumberPattern = Pattern.compile("[1-9][\\d]{0,2}");

	public static boolean isShortNumber(String input) {
		// Null counts as a short number.
		if (input == null) {
			return true;
		}
		return shortNumberPattern.matcher(input).matches();
	}

	private static final Pattern zeroWidthPattern =
			Pattern.compile("[\\u200B\\u200C\\u200D\\uFEFF]");

	/**
	 * Remove Unicode zero-width characters from input:
	 * Zero Width Space (U+200B)
	 * Zero Width Non-Joiner (U+200C)
	 * Zero Width Joiner (U+200D)
	 * Zero Width No-Break Space (U+FEFF)
	 */
	public static String removeZeroWidth(String input) {
		if (Strings.isNullOrEmpty(input)) {
			return input;
		}
		return zeroWidthPattern.matcher(input).replaceAll("");
	}

	public static String join(String delimiter, Collection<?> elements) {
		Preconditions.checkNotNull(delimiter, "delimiter must not be null");
		// A null or empty collection is rejected. Null elements are appended as "null".
		Preconditions.checkArgument(!CollectionUtils.isEmpty(elements));
		StringBuilder joinedStringBuilder = new StringBuilder();
		int size = elements.size();
		int i = 0;
		for (Object element : elements) {
			joinedStringBuilder.append(element);
			// The delimiter goes only between elements, so ["a","b"] with "," gives "a,b".
			if (++i < size) {
				joinedStringBuilder.append(delimiter);
			}
		}

		return joinedStringBuilder.toString();
	}

	public static String toUpperCase(String s) {
		return Strings.isNullOrEmpty(s) ? s : s.toUpperCase();
	}

	public static String trimmed(String s) {
		return Strings.isNullOrEmpty(s) ? s : s.trim();
	}

	public static String trim(String s) {
		return trimmed(s);
	}

	/**
	 * Held in a nested class so the patterns compile on first use. A host is two or more dot
	 * separated labels of letters, digits and inner hyphens, the last one alphabetic.
	 */
	static class UrlPatterns {
		static final Pattern hostPattern = Pattern.compile(
				"([a-zA-Z0-9]([a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,}");
	}
}
