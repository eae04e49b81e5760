/*
 * Reports the result of a join. Both constructors are private, so fail and ofSuccess are the only
 * ways to build one, and they differ only in whether errorCode is set.
 */
package com.selvoza.golf.common.bean.request.league;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_7_8)
public class JoinLeagueResponseData extends ApiResponseData {
    private LeagueErrorCode errorCode;

    public static JoinLeagueResponseData fail(LeagueErrorCode errorCode) {
        return new JoinLeagueResponseData(errorCode);
    }

    /**
     * Success is shown by a null errorCode, not by LeagueErrorCode.SUCCESS.
     */
    public static JoinLeagueResponseData ofSuccess() {
        return new JoinLeagueResponseData();
    }
    private JoinLeagueResponseData(LeagueErrorCode errorCode) {
        this.errorCode = errorCode;
    }
    private JoinLeagueResponseData() {

    }
    public LeagueErrorCode getErrorCode() {
        return errorCode;
    }
}
