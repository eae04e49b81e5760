/*
 * Argument checks that fail with ApiAssertionException: requireNonNull and checkAvailable fix the
 * reason code at INVALID_PARAMETER, while assertNotNullWithReason and checkCondition take it from
 * the caller. The assert* methods first require a non-empty name (Guava throws
 * IllegalArgumentException otherwise), build the message from it, and delegate to requireNonNull,
 * requireNotEmpty or checkAvailable, which all end in assertNotNullWithReason or checkCondition.
 */
package app.util2;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.exception.ApiAssertionException;
import com.selvoza.golf.common.bean.domain.exception.ApiReasonCode;
import com.selvoza.golf.common.bean.domain.exception.ReasonCode;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;

import org.jetbrains.annotations.NotNull;

public class Assertions {
    /**
     * Throws exception if input is null or empty.
     * @return value.trim() if trim is true. Otherwise the original value
     */
    public static String assertNotEmpty(@NotNull final String name, final String value, final boolean trim) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(name));
        return requireNotEmpty(String.format("%s should not be null or empty", name), value, trim);
    }

    public static void assertNotNull(@NotNull final String name, final Object value) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(name));
        requireNonNull(String.format("%s should not be null", name), value);
    }

    /**
     * Throws exception if the param is null or not available.
     */
    public static void assertValidGeoPoint(@NotNull final String name, final GeoPoint value) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(name));
        requireNonNull(String.format("%s should not be null", name), value);
        // Runs only after the null check above, so value.isAvailable() is never called on null.
        checkAvailable(String.format("%s is not available", name), value.isAvailable());
    }

    public static void assertNotNullWithReason(String errorMessage, ReasonCode reasonCode, Object object) {
        if (object == null) {
            throw new ApiAssertionException(reasonCode, errorMessage);
        } else if (object instanceof BaseId && Strings.isNullOrEmpty(((BaseId)object).getId())) {
            throw new ApiAssertionException(reasonCode, errorMessage + " | id is empty");
        }
    }

    public static void requireNonNull(String errorMessage, Object object) {
        assertNotNullWithReason(errorMessage, ApiReasonCode.INVALID_PARAMETER, object);
    }

    public static String requireNotEmpty(String errorMessage, String object, boolean trim) {
        // trimmed is what gets returned; object is only used to signal emptiness to
        // requireNonNull.
        final String trimmed;
        if (object == null) {
            trimmed = null;
        } else {
            if (trim) {
                trimmed = object.trim();
            } else {
                trimmed = object;
            }
            // Emptiness is judged after the optional trim: "  " passes with trim false and is
            // returned as-is, but with trim true it becomes "" and is rejected.
            if (trimmed.isEmpty()) {
                object = null;
            }
        }
        // A null input reaches here still null and throws the same exception as an empty one.
        requireNonNull(errorMessage, object);
        return trimmed;
    }


    public static void checkAvailable(String errorMessage, boolean condition) {
        checkCondition(errorMessage, ApiReasonCode.INVALID_PARAMETER, condition);
    }

    public static void checkCondition(String errorMessage, ReasonCode reasonCode, boolean condition) {
        if (!condition) {
            throw new ApiAssertionException(reasonCode, errorMessage);
        }
    }
}
