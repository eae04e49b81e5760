package com.raldalin.i8birdies.payment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON requests sent to the Google Pay API (version 2.0): which card payments the app can
 * take. Null when the JSON cannot be built.
 */
public final class GooglePayRequests {

    private GooglePayRequests() {
    }

    /** Card payments by the common networks, with a card on file or a device token. */
    private static JSONObject cardPaymentMethod() throws JSONException {
        JSONObject parameters = new JSONObject()
                .put("allowedAuthMethods", new JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS"))
                .put("allowedCardNetworks", new JSONArray().put("AMEX").put("DISCOVER").put("MASTERCARD").put("VISA"));
        return new JSONObject().put("type", "CARD").put("parameters", parameters);
    }

    /** The request asking whether the user can pay: API version and the allowed payment methods. */
    public static JSONObject createPaymentDataRequest() {
        try {
            return new JSONObject()
                    .put("apiVersion", 2)
                    .put("apiVersionMinor", 0)
                    .put("allowedPaymentMethods", new JSONArray().put(cardPaymentMethod()));
        } catch (JSONException e) {
            return null;
        }
    }
}
