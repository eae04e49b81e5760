/*
 * Gson adapter that carries byte arrays as Base64 text through the Base642 helpers, decoding the
 * JSON string on read and encoding the array on write.
 */
package app.golf.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import app.util2.Base642;

import java.lang.reflect.Type;

public class ByteArrayAdapter implements JsonSerializer<byte[]>, JsonDeserializer<byte[]> {
    @Override
    public byte[] deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        return Base642.decode(json.getAsString());
    }

    @Override
    public JsonElement serialize(byte[] bytes, Type type, JsonSerializationContext context) {
        // Whatever encodeToStringChunked produces here must stay readable by Base642.decode in
        // deserialize for a round trip to hold.
        return new JsonPrimitive(Base642.encodeToStringChunked(bytes, false));
    }
}
