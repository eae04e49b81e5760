package com.selvoza.framework.api;

/**
 * A request listener under the started/finished names; RequestMerger's onStart and onResponse
 * are passed on to them.
 */
public interface ApiCallback extends ApiRequestListener {

    void onRequestStarted(ApiRequest request);

    void onRequestFinished(ApiRequest request, ApiResponse response);

    @Override
    default void onStart(ApiRequest request) {
        onRequestStarted(request);
    }

    @Override
    default void onResponse(ApiRequest request, ApiResponse response) {
        onRequestFinished(request, response);
    }
}
