/*
 * Response bean for league deletion, holding only an error code from its constructor and no
 * league.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

@Since(clientVersion = ClientVersion.VERSION_13_16)
public class DeleteLeague2ResponseData extends ApiResponseData {

    private ErrorCode errorCode;

    /**
     * needDialog() is true for SUCCESS, UNKNOWN and NO_ACCESS alike.
     */
    public enum ErrorCode implements WithErrorDialog {
        SUCCESS,
        UNKNOWN,
        NO_ACCESS,
        ;

        @Override
        public boolean needDialog() {
            return true;
        }
    }

    /**
     * The code is stored as given, and null is not rejected.
     */
    public DeleteLeague2ResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
