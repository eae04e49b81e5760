/*
 * Describes one encoded field as a name plus a set of annotations keyed by their annotation type.
 * Instances come empty from of, or from a Builder that gathers annotations with add and freezes
 * them in build. Equality, hashing and toString all use the name and that map, so two descriptors
 * with the same name and the same annotations are interchangeable.
 */
package app.encoding;

import androidx.annotation.NonNull;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {

    private final String name;

    private final Map<Class<?>, Object> properties;

    public static final class Builder {

        private final String name;

        /**
         * Stays null until the first add, so a builder that never got an annotation builds a
         * descriptor holding the shared empty map.
         */
        private Map<Class<?>, Object> properties = null;

        Builder(String name) {
            this.name = name;
        }

        @NonNull
        public FieldDescriptor build() {
            // Copies the map before wrapping it, so adding to the builder after build leaves
            // descriptors already built unchanged.
            return new FieldDescriptor(
                    name,
                    properties == null
                            ? Collections.emptyMap()
                            : Collections.unmodifiableMap(new HashMap<>(properties)));
        }

        @NonNull
        public <T extends Annotation> Builder add(@NonNull T annotation) {
            if (properties == null) {
                properties = new HashMap<>();
            }
            // Keyed by annotation type, so adding a second annotation of the same type replaces
            // the first one.
            properties.put(annotation.annotationType(), annotation);
            return this;
        }
    }

    @NonNull
    public static Builder builder(@NonNull String name) {
        return new Builder(name);
    }

    @NonNull
    public static FieldDescriptor of(@NonNull String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    @NonNull
    public String getName() {
        return name;
    }

    @SuppressWarnings("unchecked")
    public <T extends Annotation> T getAnnotation(@NonNull Class<T> annotationType) {
        // Returns null when no annotation of that type was added.
        return (T) properties.get(annotationType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor that = (FieldDescriptor) o;
        return name.equals(that.name) && properties.equals(that.properties);
    }

    @Override
    public int hashCode() {
        // For name "id" and no annotations, "id".hashCode() is 3355 and the empty map hashes to 0,
        // giving 3355 * 31 = 104005.
        return name.hashCode() * 31 + properties.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        return "FieldDescriptor{" +
                "name=" + name +
                ", properties=" + properties.values() +
                "}";
    }

    private FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }
}
