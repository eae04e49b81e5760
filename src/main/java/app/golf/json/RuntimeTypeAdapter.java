/*
 * Polymorphic Gson adapter for an abstract class or interface. On read, resolveClass inspects a
 * type field in the JSON object and chooses a concrete class in one of two modes: if the base type
 * implements WithType with an enum, the enum name or ordinal is matched against classes listed in
 * its @ConcreteClasses annotation; otherwise the name is loaded with Class.forName under each
 * package prefix and cached in nameToType. A missing type field falls back to defaultClass. On
 * write, the object is serialized by its runtime class and tagged with "_TYPE" unless it is the
 * default class. All lookup state is set up in the constructor.
 */
package app.golf.json;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.selvoza.golf.common.apiservice.ConcreteClass;
import com.selvoza.golf.common.apiservice.ConcreteClasses;
import com.selvoza.golf.common.apiservice.InheritanceMeta;
import com.selvoza.golf.common.bean.domain.WithType;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

import app.util2.CollectionUtils;

/**
 * Adapter for a base type. If a child object does not have _TYPE property, the
 * default will be used
 *
 */
public class RuntimeTypeAdapter<T> implements JsonSerializer<T>, JsonDeserializer<T> {
    private final Class<?> defaultClass;

    /**
     * Non-null only when the base type implements WithType; this selects enum mode in
     * resolveClass.
     */
    private final Class<? extends Enum<?>> enumType;

    /**
     * Lazily filled cache from resolved type name to class; concurrent maps let parallel calls add
     * entries without external locking.
     */
    private final Map<String, Class<?>> nameToType = Maps.newConcurrentMap();

    private final Map<String, Class<?>> nameToConcreteClass = Maps.newConcurrentMap();

    /**
     * Set only by ofWithPrefixes with a non-null outer class; it is joined with "$" so names
     * resolve to nested classes.
     */
    private final String baseSimpleName;

    /**
     * Assigned by findTypeFieldName in enum mode; otherwise it stays null and "_TYPE" is used.
     */
    private String typeFieldName;

    private final Set<String> packagePrefixes;

    /**
     * Uses only the base type's own package as a prefix and no outer class.
     */
    public static <T> RuntimeTypeAdapter<T> of(Class<T> clz) {
        return new RuntimeTypeAdapter<T>(clz, null, null);
    }

    /**
     * Each given prefix gets a trailing dot, e.g. "a.b" becomes "a.b.", and the base type's
     * package is always added as well.
     */
    public static <T> RuntimeTypeAdapter<T> ofWithPrefixes(final Class<T> baseType, final Class<?> outerClz, final String... packagePrefixes) {
        return new RuntimeTypeAdapter<T>(baseType, outerClz, null, packagePrefixes);
    }

    /**
     * Keeps only the text after the last "$", e.g. "A$B" becomes "B".
     */
    private String typeName(T obj) {
        String className = obj.getClass().getSimpleName();
        int index = className.lastIndexOf("$");
        if (index >= 0) {
            className = className.substring(index + 1);
        }
        return className;
    }

    /**
     * The input must be a JSON object, or the cast throws ClassCastException.
     */
    private Class<?> resolveClass(final JsonElement jsonElement) {
        final JsonObject jsonObject = (JsonObject) jsonElement;
        final JsonElement typeElement = jsonObject.get(getTypeFieldName());

        // The fallback may be null, in which case deserialize returns null.
        if (typeElement == null) {
            return defaultClass;
        }

        String type = typeElement.getAsString();
        // Enum mode accepts a name or an ordinal: with an enum {A, B}, both "B" and "1" select the
        // class registered under B. Unregistered or unmatched values return null, not
        // defaultClass.
        if (enumType != null) {
            Class<?> clz = null;
            Enum<?>[] constants = enumType.getEnumConstants();
            for (Enum<?> constant : constants) {
                if (constant.name().equals(type) || type.equals(String.valueOf(constant.ordinal()))) {
                    type = constant.name();
                    clz = nameToConcreteClass.get(type);
                    if (clz != null) {
                        nameToType.put(type, clz);
                    }
                }
            }
            return clz;
        }

        // For example, outer class Shapes and type Circle give "Shapes$Circle", the binary name
        // Class.forName needs for a nested class.
        if (baseSimpleName != null) {
            type = baseSimpleName + "$" + type;
        }

        // check map first
        Class<?> map = nameToType.get(type);
        // A cache hit skips class loading entirely.
        if (map != null) {
            return map;
        }

        // The prefixes sit in a HashSet, so when two prefixes hold a class with the same name,
        // which one is found first is not fixed.
        for (final String packagePrefix : packagePrefixes) {
            try {
                // The first prefix whose class loads wins and is cached under the type name.
                Class<?> cls = Class.forName(packagePrefix + type);
                nameToType.put(type, cls);
                return cls;
            } catch (ClassNotFoundException e) {
                continue;
            }
        }

        // When no prefix yields a class, the default is used, possibly null.
        return defaultClass;
    }

    /**
     * The base type must be abstract or an interface, or construction fails with
     * IllegalArgumentException.
     */
    private RuntimeTypeAdapter(Class<T> baseType, Class<?> outerClz, Class<?> defaultClass, final String... packagePrefixes) {
        final int mode = baseType.getModifiers();
        Preconditions.checkArgument(Modifier.isAbstract(mode) || Modifier.isInterface(mode));
        final InheritanceMeta inheritanceMeta = baseType.getAnnotation(InheritanceMeta.class);
        if (inheritanceMeta == null) {
            this.defaultClass = defaultClass;
        } else {
            // Here defaultClass is the constructor parameter, so supplying both an annotation
            // default and an explicit default fails the state check; a Null marker type resolves
            // to null.
            this.defaultClass = TypeUtils.resolveSubtype(baseType, inheritanceMeta.defaultType());
            Preconditions.checkState(defaultClass == null);
        }
        // Besides returning the enum, this sets typeFieldName and fills nameToConcreteClass, so it
        // must run during construction.
        this.enumType = findEnumType(baseType);
        this.packagePrefixes = Sets.newHashSet();
        // For example, a base type in com.x contributes the prefix "com.x.".
        this.packagePrefixes.add(baseType.getPackage().getName() + ".");
        for (final String packagePrefix : packagePrefixes) {
            this.packagePrefixes.add(packagePrefix + ".");
        }
        this.baseSimpleName = outerClz != null ? outerClz.getSimpleName() : null;
    }

    /**
     * Used only when reading; serialize always writes "_TYPE", so an enum-mode base type with a
     * field named, for example, kind reads kind but writes _TYPE.
     */
    private String getTypeFieldName() {
        if (!Strings.isNullOrEmpty(typeFieldName)) {
            return typeFieldName;
        }
        return "_TYPE";
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Enum<?>> findEnumType(Class<T> inheritanceBase) {
        final Type[] types = inheritanceBase.getGenericInterfaces();
        if (CollectionUtils.isEmpty(types)) {
            return null;
        }
        for (final Type type : types) {
            if (type instanceof ParameterizedType) {
                ParameterizedType ptype = (ParameterizedType) type;
                if (ptype.getRawType() == WithType.class) {
                    // The first type argument of WithType is taken as the enum class.
                    Class<? extends Enum<?>> clazz = (Class<? extends Enum<?>>) ptype.getActualTypeArguments()[0];
                    typeFieldName = findTypeFieldName(inheritanceBase, clazz);
                    registerConcreteClasses(inheritanceBase, clazz);
                    return clazz;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first declared field whose type is exactly the enum; if there is none the state
     * check throws, so the trailing return null is never reached.
     */
    private String findTypeFieldName(Class<T> inheritanceBase, Class<? extends Enum<?>> enumType) {
        Field[] fields = inheritanceBase.getDeclaredFields();
        for (final Field f : fields) {
            if (f.getType() == enumType) {
                return f.getName();
            }
        }
        Preconditions.checkState(false, "can't parse enum type field for base class %s with enum type %s", inheritanceBase.getSimpleName(), enumType.getSimpleName());
        return null;
    }

    /**
     * The annotation must be present and non-empty, each name unique, and each class a
     * non-abstract subtype of the base type; any violation throws during construction.
     */
    private void registerConcreteClasses(Class<T> inheritanceBase, Class<? extends Enum<?>> enumType) {
        final ConcreteClasses concreteClassAnnotation = inheritanceBase.getAnnotation(ConcreteClasses.class);
        Preconditions.checkArgument(concreteClassAnnotation != null, "missing @ConcreteClasses annotation for class %s", inheritanceBase.getSimpleName());
        final ConcreteClass[] concretClasses = concreteClassAnnotation.value();
        Preconditions.checkArgument(!CollectionUtils.isEmpty(concretClasses), "the contents of @ConcreteClasses annotation are empty for class %s", inheritanceBase.getSimpleName());

        for (final ConcreteClass concretClass : concretClasses) {
            final String name = concretClass.name();
            final Class<?> concreteClz = concretClass.concreteClz();
            Preconditions.checkState(!nameToConcreteClass.containsKey(name), "duplicate concrete class %s found for name %s", concreteClz.getSimpleName(), name);
            Preconditions.checkState(inheritanceBase.isAssignableFrom(concreteClz) && !Modifier.isAbstract(concreteClz.getModifiers()), "concretClass %s must be non abstract and a child of class %s", concreteClz.getSimpleName(), inheritanceBase.getSimpleName());
            nameToConcreteClass.put(name, concreteClz);
        }
    }

    @Override
    public T deserialize(JsonElement json, Type typeofT, JsonDeserializationContext context) throws JsonParseException {
        Class<?> resolvedClass = resolveClass(json);
        // An unresolved type yields a null result instead of an exception.
        if (resolvedClass == null) {
            return null;
        }
        return context.deserialize(json, resolvedClass);
    }

    @Override
    public JsonElement serialize(T obj, Type type, JsonSerializationContext context) {
        // Serializes by the object's runtime class, so subclass fields are included.
        JsonElement serializedObj = context.serialize(obj);
        if (defaultClass != null) {
            // Instances of the default class are written without a tag; on read the missing field
            // maps back to defaultClass, so the round trip holds.
            if (defaultClass.equals(obj.getClass())) {
                return serializedObj;
            }
        }
        ((JsonObject) serializedObj).add("_TYPE", new JsonPrimitive(typeName(obj)));
        return serializedObj;
    }
}
