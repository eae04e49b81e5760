/*
 * Reflection helpers. They find an annotation by walking up the superclass chain, find a method by
 * name and exact parameter types, and invoke a method while turning any exception into an
 * unchecked one. findMethod's result can be passed straight to invokeMethod.
 */
package app.util2;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Arrays;

public final class ReflectionUtil {

    /**
     * Searches the class, then each superclass in turn, stopping before Object. Interfaces are
     * never searched. Returns null when nothing is found.
     */
    public static <A extends Annotation> A findAnnotation(Class<?> clazz, Class<A> annotationType) {
        Preconditions.checkNotNull(clazz, "Class must not be null");
        Preconditions.checkNotNull(annotationType, "Annotation type must not be null");
        A annotation = clazz.getAnnotation(annotationType);
        if (annotation != null) {
            return annotation;
        }
        Class<?> superClass = clazz.getSuperclass();
        if (superClass == null || superClass == Object.class) {
            return null;
        }
        return findAnnotation(superClass, annotationType);
    }

    public static Method findMethod(Class<?> clazz, String name, Class<?>... paramTypes) {
        Preconditions.checkNotNull(clazz, "Class must not be null");
        Preconditions.checkArgument(!Strings.isNullOrEmpty(name));

        // For an interface, getSuperclass returns null, so the loop runs only once. getMethods
        // already covers public members inherited from super-interfaces.
        Class<?> searchType = clazz;
        while (searchType != null) {
            Method[] methods = (searchType.isInterface() ? searchType.getMethods() : searchType.getDeclaredMethods());
            for (Method method : methods) {
                // Parameter types must match exactly, so int and Integer differ. Calling with no
                // varargs gives an empty array, which matches only methods with no parameters. An
                // explicit null does the same. The first match is returned, searching subclasses
                // before superclasses.
                if (name.equals(method.getName()) && (paramTypes == null && method.getParameterTypes().length == 0
                        || Arrays.equals(paramTypes, method.getParameterTypes()))) {
                    return method;
                }
            }
            searchType = searchType.getSuperclass();
        }
        return null;
    }

    public static Object invokeMethod(Method method, Object target, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (Exception ex) {
            // Every exception, checked or not, is wrapped. Callers see a RuntimeException whose
            // cause is, for example, the InvocationTargetException that wraps the invoked method's
            // own failure.
            throw new RuntimeException(ex);
        }
    }

}
