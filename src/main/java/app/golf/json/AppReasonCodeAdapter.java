/*
 * Gson adapter that writes an AppReasonCode as its ordinal number and reads a number back into the
 * constant at that position.
 */
package app.golf.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.selvoza.golf.common.bean.domain.exception.AppReasonCode;

import java.lang.reflect.Type;

public class AppReasonCodeAdapter implements JsonSerializer<AppReasonCode>, JsonDeserializer<AppReasonCode> {
    @Override
    public AppReasonCode deserialize(JsonElement json, Type typeofT, JsonDeserializationContext context) throws JsonParseException {
        int ordinal = json.getAsInt();
        // Ordinals at or past the end of the constants fall back to UNKNOWN, so with five
        // constants an incoming 7 yields UNKNOWN instead of failing.
        if (ordinal < AppReasonCode.values().length) {
            return AppReasonCode.values()[ordinal];
        } else {
            return AppReasonCode.UNKNOWN;
        }
    }

    @Override
    public JsonElement serialize(AppReasonCode code, Type type, JsonSerializationContext context) {
        // The number depends on declaration order, so reordering the constants changes what stored
        // numbers mean.
        return new JsonPrimitive(code.ordinal());
    }
}
