/*
 * Builds a text signature of a class's field structure by walking its declared and inherited
 * instance fields and their generic types recursively, and gives an MD5 hash of that text through
 * DigestUtils. getSignature starts appendType with an empty visited set. appendType writes plain
 * simple names for primitives, boxed values, strings, enums, collections and maps, and expands
 * other classes into their fields, so the text changes when field names or types change.
 */
package app.util;

import app.util2.DigestUtils;

import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TypeSignatures {

    /**
     * For a class A with fields int x, List<String> names and A next, the result is
     * A{names:List<String>,next:CyclicRef(A),x:int}.
     */
    private static void appendType(Type type, StringBuilder sb, Set<Class<?>> visited) {
        if (type == null) {
            return;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type rawType = parameterizedType.getRawType();
            if (rawType instanceof Class) {
                // Only simple names are used, so the package of a type does not enter the
                // signature.
                sb.append(((Class) rawType).getSimpleName());
            } else {
                sb.append(rawType.toString());
            }
            sb.append("<");
            Type[] typeArguments = parameterizedType.getActualTypeArguments();
            for (int i = 0; i < typeArguments.length; i++) {
                if (i > 0) {
                    sb.append(",");
                }
                appendType(typeArguments[i], sb, visited);
            }
            sb.append(">");
        } else if (type instanceof GenericArrayType) {
            appendType(((GenericArrayType) type).getGenericComponentType(), sb, visited);
            sb.append("[]");
        } else if (type instanceof Class) {
            Class<?> clazz = (Class<?>) type;
            if (clazz == Object.class) {
                // Object contributes nothing, so a List<Object> field appears as List<>.
                return;
            }
            if (clazz.isArray()) {
                appendType(clazz.getComponentType(), sb, visited);
                sb.append("[]");
            } else if (clazz.isPrimitive() || isPlainType(clazz) || clazz.isEnum()) {
                sb.append(clazz.getSimpleName());
            } else if (Collection.class.isAssignableFrom(clazz)
                    || Map.class.isAssignableFrom(clazz)) {
                sb.append(clazz.getSimpleName());
            } else {
                // A class already on the current path is written as CyclicRef instead of being
                // expanded, which stops self-referencing types from recursing forever.
                if (!visited.add(clazz)) {
                    sb.append("CyclicRef(").append(clazz.getSimpleName()).append(")");
                    return;
                }
                sb.append(clazz.getSimpleName()).append("{");
                List<Field> fields = new ArrayList<>();
                Class<?> currentClass = clazz;
                while (currentClass != null && currentClass != Object.class) {
                    fields.addAll(Arrays.asList(currentClass.getDeclaredFields()));
                    currentClass = currentClass.getSuperclass();
                }
                // Sorting by name and then by declaring class makes the order independent of
                // reflection order, which is not fixed; a subclass field and a hidden superclass
                // field with the same name both appear.
                fields.sort(Comparator.comparing(Field::getName).thenComparing((Field f) -> f.getDeclaringClass().getName()));
                boolean isFirst = true;
                for (Field field : fields) {
                    int modifiers = field.getModifiers();
                    // Static and transient fields are left out, and so are their separators.
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) continue;
                    if (!isFirst)
                        sb.append(",");
                    sb.append(field.getName()).append(":");
                    appendType(field.getGenericType(), sb, visited);
                    isFirst = false;
                }
                sb.append("}");
                // Removing the class after its fields lets the same class expand again in a
                // sibling field, so only a true cycle is shortened.
                visited.remove(clazz);
            }
        } else {
            // Type variables and wildcards fall through to their toString form, such as T or ?.
            sb.append(type.toString());
        }
    }

    private static boolean isPlainType(Class<?> cls) {
        return cls == String.class ||
                cls == Integer.class ||
                cls == Long.class ||
                cls == Boolean.class ||
                cls == Double.class ||
                cls == Float.class ||
                cls == Short.class ||
                cls == Byte.class ||
                cls == Character.class;
    }

    public static String getSignatureHash(Class<?> clazz) {
        String sign = getSignature(clazz);
        return DigestUtils.md5(sign);
    }

    public static String getSignature(Class<?> clazz) {
        if (clazz == null) {
            // A null class gives the literal text "null" rather than an empty string.
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        Set<Class<?>> visited = new HashSet<>();
        appendType(clazz, sb, visited);
        return sb.toString();
    }
}
