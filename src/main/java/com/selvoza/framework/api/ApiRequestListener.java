package com.selvoza.framework.api;

/**
 * RequestMerger calls these on the main thread, possibly passing an earlier equal request.
 */
public interface ApiRequestListener {

    void onStart(ApiRequest request);

    void onResponse(ApiRequest request, ApiResponse response);
}
