package app.util2;

import com.google.common.base.Strings;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Email address checks: one "@" with a non-empty local part and a dotted domain, no whitespace.
 */
public final class EmailUtils {

    private static final Pattern EMAIL_PATTERN =
            Pattern.compile("[^@\\s]+@[^@\\s.]+(\\.[^@\\s.]+)+");

    private EmailUtils() {
    }

    /**
     * The trimmed address when it is well formed, else null.
     */
    public static String parseEmail(String email) {
        if (Strings.isNullOrEmpty(email)) {
            return null;
        }
        String trimmed = email.trim();
        return EMAIL_PATTERN.matcher(trimmed).matches() ? trimmed : null;
    }

    /**
     * The trimmed, lower-cased address when it is well formed, else null.
     */
    public static String normalizeEmail(String email) {
        String parsed = parseEmail(email);
        return parsed == null ? null : parsed.toLowerCase(Locale.ROOT);
    }
}
