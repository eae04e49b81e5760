package app.util;

import app.golf.json.GsonFactory;

import com.google.gson.Gson;

public class JsonSerializer {

    /** The factory of the app's Gson set-up, for callers that build their own Gson. */
    public static final GsonFactory gsonFactory = new GsonFactory();

    public static final JsonSerializer INSTANCE = new JsonSerializer();

    private final Gson gson;

    private JsonSerializer() {
        gson = new GsonFactory().getGson();
    }

    public String toJson(Object obj) {
        // A null input returns null, not the JSON text "null" that Gson would produce.
        return obj != null ? gson.toJson(obj) : null;
    }

    public Gson getGson() {
        return gson;
    }
}
