/*
 * Gson adapter that turns an int array into a JSON array of numbers and back, element by element
 * in the same order.
 */
package app.golf.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class IntArrayAdapter implements JsonSerializer<int[]>, JsonDeserializer<int[]> {
    @Override
    public int[] deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        JsonArray jsonList = json.getAsJsonArray();
        // The result is sized from the JSON array, so an empty array gives a length-zero result;
        // any element getAsInt cannot convert makes Gson throw.
        int[] results = new int[jsonList.size()];
        for (int i = 0; i < jsonList.size(); ++i) {
            results[i] = jsonList.get(i).getAsInt();
        }
        return results;
    }

    @Override
    public JsonElement serialize(int[] values, Type type, JsonSerializationContext context) {
        JsonArray jsonList = new JsonArray();
        // For example {1, 2} is written as [1,2].
        for (int i = 0; i < values.length; ++i) {
            jsonList.add(new JsonPrimitive(values[i]));
        }
        return jsonList;
    }
}
