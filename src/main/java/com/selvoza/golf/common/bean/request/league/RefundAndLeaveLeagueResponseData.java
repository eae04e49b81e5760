/*
 * Answers a refund-and-leave request the same way as the leave response. A null errorCode from
 * empty means success, and a non-null one from fail carries the reason.
 */
package com.selvoza.golf.common.bean.request.league;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_7_8)
public class RefundAndLeaveLeagueResponseData extends ApiResponseData {
    private LeagueErrorCode errorCode;

    public RefundAndLeaveLeagueResponseData() {}

    public RefundAndLeaveLeagueResponseData(LeagueErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * The code is stored as given. Passing null here gives the same state as empty, which a
     * caller's null check would read as success.
     */
    public static RefundAndLeaveLeagueResponseData fail(LeagueErrorCode errorCode) {
        return new RefundAndLeaveLeagueResponseData(errorCode);
    }
    public static RefundAndLeaveLeagueResponseData empty() {
        return new RefundAndLeaveLeagueResponseData();
    }

    public LeagueErrorCode getErrorCode() {
        return errorCode;
    }
}
