/*
 * Concrete metadata for ApiRequestData classes, fixing the base package and the
 * "RequestData"/"ResponseData" name suffixes used by AbsApiServiceMeta.from.
 */
package com.selvoza.golf.common.apiservice;

import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.ApiResponseData;

public class ApiServiceMeta extends AbsApiServiceMeta {
    private static final String BASE_PACKAGE = "com.selvoza.golf.common.bean.request";
    private static final String REQUEST_ENDING = "RequestData";
    private static final String RESPONSE_ENDING = "ResponseData";

    /**
     * Private, yet reachable by the reflective lookup in AbsApiServiceMeta.from because
     * setAccessible(true) is called there.
     */
    private ApiServiceMeta(String uri, Class<? extends ApiRequestData> requestType, Class<? extends ApiResponseData> responseType, HttpMethod httpMethod, Encryption.Type encryptionType) {
        super(uri, requestType, responseType, httpMethod, encryptionType);
    }

    public static ApiServiceMeta from(Class<? extends ApiRequestData> requestClass) {
        // The cast holds because from() instantiates the subclass passed in, here
        // ApiServiceMeta.class.
        return (ApiServiceMeta) AbsApiServiceMeta.from(requestClass, BASE_PACKAGE, REQUEST_ENDING, RESPONSE_ENDING, ApiServiceMeta.class);
    }
}
