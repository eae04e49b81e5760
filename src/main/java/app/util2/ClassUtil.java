/*
 * Classifies Java types as simple values (strings, primitives and their wrapper classes) or enums,
 * so callers can treat such objects as single values.
 */
package app.util2;

import com.google.common.collect.Sets;

import java.util.Set;

public class ClassUtil {

    /**
     * This holds the eight wrapper classes. String and the primitive types are checked separately
     * in isSimpleType.
     */
    private static final Set<?> SIMPLE_TYPES = Sets.newHashSet(new Class[]{
            Boolean.class,
            Byte.class,
            Character.class,
            Short.class,
            Integer.class,
            Long.class,
            Float.class,
            Double.class
    });

    public static boolean isSimpleType(Class<?> type) {
        // For example, int.class passes through isPrimitive, Integer.class through the set, and a
        // user class through none of the three.
        return type.equals(String.class) || type.isPrimitive() || SIMPLE_TYPES.contains(type);
    }

    public static boolean isEnumType(Class<?> type) {
        return type.isEnum() || isEnumSubclass(type);
    }

    /**
     * Works from the runtime class, so the object must not be null.
     */
    public static boolean isSimpleOrEnum(Object object) {
        Class type = object.getClass();
        return isSimpleType(type) || isEnumType(type);
    }

    /**
     * An enum constant with its own body is an anonymous subclass whose isEnum() is false. Its
     * superclass is the enum type, which this check catches.
     */
    private static boolean isEnumSubclass(Class<?> type) {
        Class superType = type.getSuperclass();
        if (superType == null) {
            return false;
        }
        return superType.isEnum();
    }

}
