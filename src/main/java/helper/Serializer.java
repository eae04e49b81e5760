package helper;

import com.google.gson.Gson;

/**
 * A value's JSON form; two forms compare equal exactly when the serialized fields do, which the
 * profile screen uses to see whether anything was edited.
 */
public final class Serializer {

    public static final Serializer INSTANCE = new Serializer();

    private final Gson gson = new Gson();

    private Serializer() {
    }

    public String serialize(Object value) {
        return value == null ? null : gson.toJson(value);
    }
}
