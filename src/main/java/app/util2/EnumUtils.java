/*
 * Helpers over enum types that treat a constant named UNKNOWN as a placeholder: it maps to null
 * and is skipped when iterating. findByName resolves a name to a constant by exact name or, for
 * constants implementing WithAlternateNames, by their alternate names. Constant arrays are cached
 * per class in a concurrent map.
 */
package app.util2;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.selvoza.golf.common.bean.domain.WithAlternateNames;

import java.util.List;
import java.util.Map;

public class EnumUtils {
	private static final Map<Class<?>, Object[]> enumConstantsCache = Maps.newConcurrentMap();

	public static <T extends Enum<T>> T nullIfUnknown(T enumInstance) {
		// Returns null only for a constant named UNKNOWN; null and every other constant pass
		// through unchanged.
		return enumInstance == null || !"UNKNOWN".equals(enumInstance.name()) ? enumInstance
				: null;
	}

	public static <T extends Enum<T>> void forEachKnown(Class<T> clazz,
			Function<T, Void> eachFn) {
		Preconditions.checkNotNull(clazz);
		Preconditions.checkNotNull(eachFn);
		// Visits constants in declaration order; the function's return value is ignored.
		for (T enumValue : clazz.getEnumConstants()) {
			if (!isUnknown(enumValue)) {
				eachFn.apply(enumValue);
			}
		}
	}

	public static <T extends Enum<T>> String toDisplayName(T enumValue) {
		Preconditions.checkNotNull(enumValue);
		// Each underscore-separated part of the name is capitalized by StringUtils, and the parts
		// are joined with single spaces.
		String[] parts = enumValue.name().split("_");
		List<String> capitalizedParts = Lists.newArrayList();
		for (String part : parts) {
			capitalizedParts.add(StringUtils.capitalize(part));
		}
		return StringUtils.join(" ", capitalizedParts);
	}

	private static <T extends Enum<T>> boolean isUnknown(T enumValue) {
		return "UNKNOWN".equals(enumValue.name());
	}
	
	public static <T extends Enum<T>> T valueOfName(Class<T> enumClass, String enumName) {
		return findByName(enumClass, enumName, false);
	}

	public static <T extends Enum<T>> T findByName(Class<T> enumClass, String enumName,
			boolean nullOnFailure) {
		Preconditions.checkNotNull(enumClass);

		if (Strings.isNullOrEmpty(enumName)) {
			if (nullOnFailure) {
				return null;
			}
			// checkArgument(false, ...) always throws IllegalArgumentException, so an empty name
			// never reaches the lookup.
			Preconditions.checkArgument(false, "enumName must have valid value");
		}
		
		Object[] enumConstants = null;
		if (!enumConstantsCache.containsKey(enumClass)) {
			enumConstants = enumClass.getEnumConstants();
			enumConstantsCache.put(enumClass, enumConstants);
		}
		else {
			enumConstants = enumConstantsCache.get(enumClass);
		}
		
		Preconditions.checkState(!CollectionUtils.isEmptyArray(enumConstants));
		// Constants are checked in declaration order. The exact name match is case-sensitive, but
		// alternate names are compared ignoring case, so an earlier constant's alternate name can
		// win over a later constant's exact name.
		for (Object enumConstant : enumConstants) {
			@SuppressWarnings("unchecked")
			T casted = (T) enumConstant;
			if (enumName.equals(casted.name())) {
				return casted;
			}
			if (enumConstant instanceof WithAlternateNames) {
				WithAlternateNames withAlt = (WithAlternateNames) enumConstant;
				String[] alternateNames = withAlt.getAlternateNames();
				if (!CollectionUtils.isEmptyArray(alternateNames)) {
					for (String alt : alternateNames) {
						if (alt.equalsIgnoreCase(enumName)) {
							return casted;
						}
					}
				}
			}
		}
		if (nullOnFailure) {
			return null;
		}
		Preconditions.checkArgument(false, "failed to find an enum instance for name %s", enumName);
		// Never reached, because the check above always throws; the return satisfies the compiler.
		return null;
	}
}
