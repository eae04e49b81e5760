/*
 * Pairs the request an upload task sent with the response it got. The upload loop reads only the
 * response.
 */
package com.raldalin.i8birdies.manager.upload;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;

public class UploadResult {

    public final ApiRequest request;
    public final ApiResponse response;

    public UploadResult(ApiRequest request, ApiResponse response) {
        this.request = request;
        this.response = response;
    }
}
