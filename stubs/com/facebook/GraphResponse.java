// A stand-in for the Facebook SDK's Graph API response (see GraphRequest).
package com.facebook;

import org.json.JSONObject;

/**
 * Keeps the request, JSON body and error exactly as constructed.
 */
public class GraphResponse {
    private final GraphRequest request;
    private final JSONObject jsonObject;
    private final FacebookRequestError error;

    public GraphResponse(GraphRequest request, JSONObject jsonObject, FacebookRequestError error) {
        this.request = request;
        this.jsonObject = jsonObject;
        this.error = error;
    }

    public GraphRequest getRequest() {
        return request;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    public FacebookRequestError getError() {
        return error;
    }
}
