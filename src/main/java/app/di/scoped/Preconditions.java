/*
 * Null checks shared by the dependency-injection code: DoubleCheckProvider.of passes its delegate
 * to checkInstance, and the factories pass @Provides results through checkNotNull. Each method
 * either throws or, where it returns, hands back its argument unchanged, so a call can wrap an
 * expression inline.
 */
package app.di.scoped;

import java.util.Objects;

public final class Preconditions {
    /**
     * Throws IllegalStateException naming the class by its canonical name; clazz is only read when
     * builder is null.
     */
    public static <T> void checkBuilderSet(T builder, Class<T> clazz) {
        if (builder == null) {
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }

    public static <T> T checkInstance(T instance) {
        Objects.requireNonNull(instance);
        return instance;
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }

    public static <T> T checkComponentReturn(T reference) {
        if (reference == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        return reference;
    }

    public static <T> T checkProvidesReturn(T reference) {
        if (reference == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return reference;
    }
}
