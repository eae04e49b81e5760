/*
 * Gson adapter that reads and writes Stick through its own Gson built by GsonFactory instead of
 * the calling context, and on write replaces loftAngle with a whole number.
 */
package app.golf.json;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.selvoza.golf.common.bean.domain.bag.Stick;

import java.lang.reflect.Type;

public class StickAdapter implements JsonSerializer<Stick>, JsonDeserializer<Stick> {
    private Gson gson;

    public StickAdapter() {
        // Each StickAdapter builds its own GsonFactory and Gson instance.
        final GsonFactory factory = new GsonFactory();
        gson = factory.getGson();
    }

    @Override
    public Stick deserialize(JsonElement json, Type typeofT, JsonDeserializationContext context) throws JsonParseException {
        // Passing typeofT through lets the private Gson build the requested type.
        return gson.fromJson(json, typeofT);
    }

    @Override
    public JsonElement serialize(Stick stick, Type type, JsonSerializationContext context) {
        JsonElement tree = gson.toJsonTree(stick);
        if (tree != null) {
            JsonObject jsonObject = tree.getAsJsonObject();
            // Removing and re-adding moves the property to the end of the object; the int cast
            // truncates toward zero, so 10.5 becomes 10 and -3.7 becomes -3.
            JsonElement element = jsonObject.remove("loftAngle");
            if (element != null) {
                // loftAngle is written back as a whole number
                jsonObject.addProperty("loftAngle", (int) element.getAsFloat());
            }
        }
        return tree;
    }
}
