package com.selvoza.golf.common.bean.request.megachallenges;

import com.selvoza.golf.common.bean.request.ApiResponseData;

/**
 * Base of the mega-challenge responses: carries the server time the reply was made at.
 */
public abstract class BaseMegaChallengeResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private long serverTime;

    protected BaseMegaChallengeResponseData(long serverTime) {
        this.serverTime = serverTime;
    }
}
