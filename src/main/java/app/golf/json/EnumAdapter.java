/*
 * Generic Gson adapter that writes any enum as its ordinal and reads ordinals back through a
 * constants array loaded lazily by calling the enum's values() method reflectively. The only way
 * to build one is of(), and loading happens on the first deserialize or getConstants call.
 * Out-of-range ordinals map to a fallback constant chosen at load time, or to null when no
 * suitable constant exists.
 */
package app.golf.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class EnumAdapter<T extends Enum<T>> implements JsonSerializer<T>, JsonDeserializer<T> {
    private Class<T> enumClass;
    private T[] constants;
    /**
     * Stays null unless the first constant is named UNKNOWN or DEFAULT, or the second is named
     * UNKNOWN; out-of-range ordinals then deserialize to null.
     */
    private T defaultValue;

    public static <T extends Enum<T>> EnumAdapter<T> of(Class<T> clazz) {
        return new EnumAdapter<T>(clazz);
    }

    private EnumAdapter(Class<T> clazz) {
        enumClass = clazz;
    }

    /**
     * Must run before constants or defaultValue is read; after the first successful load it
     * returns at once.
     */
    private void ensureLoaded() {
        if (constants != null) {
            return;
        }
        try {
            // values() is the static method every enum has, so the target passed to invoke is
            // ignored.
            Method method = enumClass.getMethod("values");
            constants = (T[]) method.invoke(enumClass);
            // The fallback is the first constant if it is named UNKNOWN or DEFAULT, else the
            // second if it is named UNKNOWN, e.g. for {NONE, UNKNOWN, A} it is UNKNOWN.
            if (constants.length > 0 && (constants[0].name().equals("UNKNOWN") || constants[0].name().equals("DEFAULT"))) {
                defaultValue = constants[0];
            } else if (constants.length > 1 && constants[1].name().equals("UNKNOWN")) {
                defaultValue = constants[1];
            }
        } catch (Exception e) {
            // Reflection failures surface as JsonParseException, even when reached through
            // getConstants.
            throw new JsonParseException(e);
        }
    }

    @Override
    public T deserialize(JsonElement json, Type typeofT, JsonDeserializationContext context) throws JsonParseException {
        ensureLoaded();
        int ordinal = json.getAsInt();
        // With three constants, ordinals 0 to 2 index directly and 3 returns defaultValue.
        if (ordinal < constants.length) {
            return constants[ordinal];
        } else {
            return defaultValue;
        }
    }

    public T[] getConstants() {
        ensureLoaded();
        return constants;
    }

    @Override
    public JsonElement serialize(T value, Type type, JsonSerializationContext context) {
        return new JsonPrimitive(value.ordinal());
    }
}
