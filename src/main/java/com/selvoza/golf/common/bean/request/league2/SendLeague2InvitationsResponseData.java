/*
 * Response to sending invitations, reporting one ErrorCode set in the constructor.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

@Since(clientVersion = ClientVersion.VERSION_13_16)
public class SendLeague2InvitationsResponseData extends ApiResponseData {

    private ErrorCode errorCode;

    public SendLeague2InvitationsResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    /**
     * Same three codes as the join response, but this enum implements WithErrorDialog.
     */
    public enum ErrorCode implements WithErrorDialog {
        SUCCESS, UNKNOWN, LEAGUE_NOT_EXIST;

        /**
         * Every constant, SUCCESS included, answers true from this single shared body.
         */
        @Override
        public boolean needDialog() {
            return true;
        }
    }
}
