/*
 * Reports whether a friend invitation was sent. The no-argument constructor marks success. The
 * ErrorCode constructor leaves success false and records a code other than SUCCESS.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

@Since(5)
public class SendFriendInvitationResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    public static enum ErrorCode implements WithErrorDialog {
        SUCCESS,
        UNKNOWN,
        CANNOT_ADD_VERIFIED_USER;

        /**
         * Only CANNOT_ADD_VERIFIED_USER asks for a dialog; SUCCESS and UNKNOWN return false.
         */
        @Override
        public boolean needDialog() {
            return this == CANNOT_ADD_VERIFIED_USER;
        }

    }

    private boolean success;
    private ErrorCode errorCode;

    public SendFriendInvitationResponseData() {
        success = true;
    }

    public SendFriendInvitationResponseData(ErrorCode errorCode) {
        // Guava throws IllegalArgumentException when the code is null or SUCCESS.
        Preconditions.checkArgument(errorCode != null && errorCode != ErrorCode.SUCCESS);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public boolean isSuccess() {
        return success;
    }
}
