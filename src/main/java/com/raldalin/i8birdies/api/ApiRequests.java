/*
 * All six methods return createRequest(data) unchanged, so which one a screen calls makes no
 * difference to the request; the name only records what the data is for. As static members of a
 * subclass, they reach createRequest without qualification.
 */
package com.raldalin.i8birdies.api;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.golf.common.bean.request.ApiRequestData;

/**
 * Builds requests from their data, as CommonApiRequestUtil.createRequest does, under the names
 * the screens call.
 */
public class ApiRequests extends CommonApiRequestUtil {

    public static ApiRequest build(ApiRequestData data) {
        return createRequest(data);
    }

    public static ApiRequest getPlayedCourses(ApiRequestData data) {
        return createRequest(data);
    }

    public static ApiRequest getStoreOrderDetail(ApiRequestData data) {
        return createRequest(data);
    }

    public static ApiRequest getUrlMeta(ApiRequestData data) {
        return createRequest(data);
    }

    public static ApiRequest redeemReferralTaskReward(ApiRequestData data) {
        return createRequest(data);
    }

    public static ApiRequest getReferralProgramRewardTasks(ApiRequestData data) {
        return createRequest(data);
    }
}
