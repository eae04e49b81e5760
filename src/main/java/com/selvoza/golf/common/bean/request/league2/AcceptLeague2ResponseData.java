/*
 * Response bean holding only an error code, set once in the constructor; every constant of its
 * enum returns true from needDialog().
 */
package com.selvoza.golf.common.bean.request.league2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

@Since(clientVersion = ClientVersion.VERSION_13_16)
public class AcceptLeague2ResponseData extends ApiResponseData {

    private ErrorCode errorCode;

    /**
     * The code is stored as given, and a null argument is not rejected.
     */
    public AcceptLeague2ResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public enum ErrorCode implements WithErrorDialog {
        SUCCESS, UNKNOWN, LEAGUE_NOT_EXIST, EXCEED_MEMBER_LIMIT;

        /**
         * Returns true for every constant, SUCCESS included.
         */
        @Override
        public boolean needDialog() {
            return true;
        }
    }
}
