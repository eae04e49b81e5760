/*
 * Returns the server's timestamp in answer to the deprecated timestamp request.
 */
package com.selvoza.golf.common.bean.request.misc;

import com.selvoza.golf.common.bean.request.ApiResponseData;

/**
 * Response for the server timestamp
 *
 */
public class GetServerTimestampResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private long serverTimestamp;

    /**
     * The value is stored as given; this class does no conversion or range check.
     */
    public GetServerTimestampResponseData(long serverTimestamp) {
        this.serverTimestamp = serverTimestamp;
    }

    public long getServerTimestamp() {
        return serverTimestamp;
    }
}
