/*
 * Helpers that treat the Null marker class as "no type" when checking a declared subtype.
 */
package app.golf.json;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Null;

public class TypeUtils {
    public static final boolean isNullType(final Class<?> clazz) {
        return clazz == null || clazz.equals(Null.class);
    }

    /**
     * Returns null for null or Null; otherwise subType must extend or implement baseType, or
     * IllegalArgumentException is thrown.
     */
    public static Class<?> resolveSubtype(final Class<?> baseType, final Class<?> subType) {
        if (isNullType(subType)) return null;

        Preconditions.checkArgument(baseType.isAssignableFrom(subType));
        return subType;
    }
}
