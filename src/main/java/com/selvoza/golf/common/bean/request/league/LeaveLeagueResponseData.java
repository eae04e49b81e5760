/*
 * Answers a leave request with only an error code. empty leaves it null for success, and fail sets
 * it.
 */
package com.selvoza.golf.common.bean.request.league;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_7_8)
public class LeaveLeagueResponseData extends ApiResponseData {
    private LeagueErrorCode errorCode;

    /**
     * Public as well as reached through empty, so calling this constructor directly gives the same
     * null-errorCode state as empty().
     */
    public LeaveLeagueResponseData() {}

    public LeaveLeagueResponseData(LeagueErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public static LeaveLeagueResponseData fail(LeagueErrorCode errorCode) {
        return new LeaveLeagueResponseData(errorCode);
    }

    public static LeaveLeagueResponseData empty() {
        return new LeaveLeagueResponseData();
    }

    public LeagueErrorCode getErrorCode() {
        return errorCode;
    }
}
