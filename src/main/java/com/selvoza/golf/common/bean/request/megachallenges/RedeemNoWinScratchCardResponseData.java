/*
 * Reports the result of redeeming a non-winning scratchcard: either a redeem timestamp on success
 * or an error code on failure.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_7_2)
public class RedeemNoWinScratchCardResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private long redeemTimestamp;
    private ErrorCode errorCode;


    public RedeemNoWinScratchCardResponseData(long redeemTimestamp) {
        super();
        this.redeemTimestamp = redeemTimestamp;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public long getRedeemTimestamp() {
        return redeemTimestamp;
    }

    /**
     * True when errorCode is null, as after the timestamp constructor, or when it is SUCCESS; the
     * error-code constructor leaves redeemTimestamp at 0.
     */
    public boolean isSuccess() {
        return errorCode == null || errorCode == ErrorCode.SUCCESS;
    }


    public RedeemNoWinScratchCardResponseData(ErrorCode errorCode) {
        super();
        this.errorCode = errorCode;
    }


    /**
     * A separate enum from the one in the delivery info reply, though it lists the same three
     * constants.
     */
    public static enum ErrorCode {
        SUCCESS,
        UNKNOWN,
        USER_EMAIL_NOT_VERIFIED
    }
}
