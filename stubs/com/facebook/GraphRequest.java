// A stand-in for the Facebook SDK's Graph API request: the Graph API cannot be reached from this
// build, so executing a request answers its callback with an error response.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class GraphRequest {
    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
            Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters == null ? new Bundle() : parameters;
        this.httpMethod = httpMethod == null ? HttpMethod.GET : httpMethod;
        this.callback = callback;
    }

    public void executeAsync() {
        if (callback == null) {
            return;
        }
        GraphResponse response = new GraphResponse(this, null,
                new FacebookRequestError("the Graph API is not available in this build"));
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(response));
    }

    public String getGraphPath() {
        return graphPath;
    }

    public Bundle getParameters() {
        return parameters;
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
