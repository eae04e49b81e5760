/*
 * Every method is a one-line alias of the inherited createRequest. The data alone decides the
 * request, so a name such as addSticks or changeIdentity only labels the call site and adds
 * nothing to it. A new alias needs no other change, and a change to how requests are built belongs
 * in CommonApiRequestUtil.
 */
package com.raldalin.i8birdies.api;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.golf.common.bean.request.ApiRequestData;

/**
 * Builds requests from their data, as CommonApiRequestUtil.createRequest does, under the names
 * the screens call.
 */
public class ApiRequestFactory extends CommonApiRequestUtil {

    public static ApiRequest create(ApiRequestData data) {
        return createRequest(data);
    }

    public static ApiRequest newRequest(ApiRequestData data) {
        return createRequest(data);
    }

    public static ApiRequest createApiRequest(ApiRequestData data) {
        return createRequest(data);
    }

    public static ApiRequest getMyTournaments(ApiRequestData data) {
        return createRequest(data);
    }

    public static ApiRequest changeIdentity(ApiRequestData data) {
        return createRequest(data);
    }

    public static ApiRequest addSticks(ApiRequestData data) {
        return createRequest(data);
    }

    public static ApiRequest updateShotRequest(ApiRequestData data) {
        return createRequest(data);
    }
}
