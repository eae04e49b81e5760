/*
 * Reports the outcome of a reward redemption as a single ErrorCode.
 */
package com.selvoza.golf.common.bean.request.user.registerinvitation;

import com.selvoza.golf.common.bean.request.ApiResponseData;

public class RedeemRegisterInvitationRewardResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1L;

    public enum ErrorCode {
        SUCCESS, 
        UNKNOWN, 
        REDEEMED_ALREADY;
    }

    private ErrorCode errorCode;

    /**
     * Leaves errorCode null; with no setter, getErrorCode() then returns null, not UNKNOWN.
     */
    public RedeemRegisterInvitationRewardResponseData() {
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public RedeemRegisterInvitationRewardResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }
}
