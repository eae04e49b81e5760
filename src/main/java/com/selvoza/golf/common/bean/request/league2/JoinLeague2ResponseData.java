/*
 * Response to a join attempt that reports only an ErrorCode: SUCCESS, UNKNOWN or LEAGUE_NOT_EXIST,
 * set once in the constructor.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_13_16)
public class JoinLeague2ResponseData extends ApiResponseData {

    private ErrorCode errorCode;

    public JoinLeague2ResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    /**
     * Unlike the leave and invitation codes, this enum does not implement WithErrorDialog.
     */
    public enum ErrorCode {
        SUCCESS, UNKNOWN, LEAGUE_NOT_EXIST
    }
}
