/*
 * Gson adapter for PlayerId that reads a string and picks the subtype from its text: anything
 * containing ":" becomes a LocalPlayerId and everything else a UserId; writing emits getId().
 */
package app.golf.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.lang.reflect.Type;

public class PlayerIdAdapter implements JsonSerializer<PlayerId>, JsonDeserializer<PlayerId> {
    @Override
    public PlayerId deserialize(JsonElement json, Type typeofT, JsonDeserializationContext context) throws JsonParseException {
        String playerId = json.getAsString();
        // For example "abc" becomes a UserId and "x:1" a LocalPlayerId.
        if (playerId.contains(":")) {
            // A colon with length 1 means the string is exactly ":", which maps to the shared ME
            // constant instead of a new instance.
            if (playerId.length() == 1) {
                return LocalPlayerId.ME;
            }
            return new LocalPlayerId(playerId);
        } else {
            return new UserId(playerId);
        }
    }

    @Override
    public JsonElement serialize(PlayerId id, Type type, JsonSerializationContext context) {
        // ME reads back as ME only if its getId() is ":".
        return new JsonPrimitive(id.getId());
    }
}
