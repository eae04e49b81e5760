package com.selvoza.framework.api;

/**
 * RequestMerger calls these on the main thread, possibly passing an earlier equal request.
 */
public interface ApiRequestListener {

    default void onStart(ApiRequest request) {
        onRequestStarted(request);
    }

    default void onResponse(ApiRequest request, ApiResponse response) {
        onRequestFinished(request, response);
    }

    // The same two calls under the names some listeners implement: a listener overrides either
    // onStart/onResponse or one of these.

    default void onRequestStarted(ApiRequest request) {
    }

    default void onRequestFinished(ApiRequest request, ApiResponse response) {
        OnRequestFinished(request, response);
    }

    default void OnRequestFinished(ApiRequest request, ApiResponse response) {
    }
}
