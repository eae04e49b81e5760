/*
 * Response to deleting a scheduled round, carrying only a final error code. Unlike most responses
 * in this package it has no round field, so a client learns the outcome from the code alone.
 */
package com.selvoza.golf.common.bean.request.scheduledround;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

@Since(clientVersion = ClientVersion.VERSION_14_22)
public class DeleteScheduledRoundResponseData extends ApiResponseData {

    public enum ErrorCode implements WithErrorDialog {
        SUCCESS,
        UNKNOWN,
        ROUND_ALREADY_STARTED;

        /**
         * Every constant, SUCCESS included, asks for a dialog.
         */
        @Override
        public boolean needDialog() {
            return true;
        }
    }

    private final ErrorCode errorCode;

    public DeleteScheduledRoundResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

}
