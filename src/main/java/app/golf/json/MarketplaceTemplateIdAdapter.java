/*
 * Gson adapter for marketplace template ids: reads a JSON string, asks MarketplaceTypeParser for
 * the marketplace type it names, and lets that type build the matching template id; writing emits
 * the id string.
 */
package app.golf.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.selvoza.golf.common.bean.domain.marketplace.template.MarketplaceTemplateId;

import java.lang.reflect.Type;

import app.util2.MarketplaceTypeParser;

public class MarketplaceTemplateIdAdapter implements JsonSerializer<MarketplaceTemplateId>, JsonDeserializer<MarketplaceTemplateId> {
    @Override
    public MarketplaceTemplateId deserialize(JsonElement json, Type typeofT, JsonDeserializationContext context) throws JsonParseException {
        // Only the string form is accepted; an object or array makes getAsString throw.
        String id = json.getAsString();
        return MarketplaceTypeParser.parseMarketplaceType(id).newTemplateId(id);
    }

    @Override
    public JsonElement serialize(MarketplaceTemplateId templateId, Type type, JsonSerializationContext context) {
        // The written string is exactly what deserialize expects, so values round-trip.
        return new JsonPrimitive(templateId.getId());
    }
}
