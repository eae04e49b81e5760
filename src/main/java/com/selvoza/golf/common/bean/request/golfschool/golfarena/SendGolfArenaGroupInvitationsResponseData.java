/*
 * Returns the outcome of sending Arena group invitations as one ErrorCode value, set in the
 * constructor and read back with getErrorCode().
 */
package com.selvoza.golf.common.bean.request.golfschool.golfarena;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

/**
 * Response data for sending Arena group invitations.
 */
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class SendGolfArenaGroupInvitationsResponseData extends ApiResponseData {

    public enum ErrorCode implements WithErrorDialog {
        SUCCESS,
        UNKNOWN,
        GROUP_NOT_EXIST,
        EXCEED_GROUP_MEMBER_LIMIT;

        /**
         * Returns true for every constant, SUCCESS included, so needDialog() answers true whatever
         * the result.
         */
        @Override
        public boolean needDialog() {
            return true;
        }
    }

    private ErrorCode errorCode;

    /**
     * The code is not null-checked, so a null argument is stored as null.
     */
    public SendGolfArenaGroupInvitationsResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
