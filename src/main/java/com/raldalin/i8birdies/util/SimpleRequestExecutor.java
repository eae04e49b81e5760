package com.raldalin.i8birdies.util;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;

/**
 * Runs a request as it is: sends it and hands back the server's response, with nothing loaded
 * around it.
 */
public class SimpleRequestExecutor implements ApiRequest.ApiRequestExecutor {

    @Override
    public ApiResponse execute(ApiRequest apiRequest) {
        return ApiRequestClient.send(apiRequest);
    }
}
