/*
 * Reads the id from either accepted form, lets MarketplaceTypeParser pick the marketplace type
 * from the id text, and has that type build the concrete id object. Writing always produces the
 * bare id string, so the object form is accepted only on input.
 */
package app.golf.json;

import com.google.common.base.Preconditions;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceId;

import java.lang.reflect.Type;

import app.util2.MarketplaceTypeParser;

/**
 * The adapter to convert polymorphic MarketplaceId from/to its proper
 * sub type. Accepts either a string or an object like {'id':'x'}.
 */
public class MarketplaceIdAdapter implements JsonSerializer<MarketplaceId>, JsonDeserializer<MarketplaceId> {
    /**
     * Key read from the object form of the input.
     */
    public final String idKey = "id";

    @Override
    public MarketplaceId deserialize(JsonElement json, Type typeofT, JsonDeserializationContext context) throws JsonParseException {
        String id = null;
        // For a JSON array or JSON null the id stays null, and that null is what reaches the
        // parser.
        if (json instanceof JsonPrimitive) {
            id = json.getAsString();
        } else if (json instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) json;
            // A missing key throws IllegalArgumentException rather than JsonParseException.
            Preconditions.checkArgument(jsonObject.has(idKey));
            id = jsonObject.get(idKey).getAsString();
        }
        // The same string both selects the marketplace type and becomes the id value.
        return MarketplaceTypeParser.parseMarketplaceType(id).newMarketplaceId(id);
    }

    @Override
    public JsonElement serialize(MarketplaceId marketplaceId, Type type, JsonSerializationContext context) {
        return new JsonPrimitive(marketplaceId.getId());
    }
}
