/*
 * Response to a leave request holding one ErrorCode, whose codes report through WithErrorDialog
 * whether a dialog is needed.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

@Since(clientVersion = ClientVersion.VERSION_13_16)
public class LeaveLeague2ResponseData extends ApiResponseData {

    private ErrorCode errorCode;

    public LeaveLeague2ResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public enum ErrorCode implements WithErrorDialog {
        /**
         * the request is success
         */
        SUCCESS,
        /**
         * something (unknown) error
         */
        UNKNOWN,
        DELETE_LAST_ADMIN_ERROR;

        /**
         * needDialog returns true for each of the three constants, SUCCESS included, because one
         * shared body serves them all.
         */
        @Override
        public boolean needDialog() {
            return true;
        }
    }
}
