/*
 * Answers a delivery info post in one of two forms: a success that carries the redeem timestamp,
 * or a failure that carries an error code.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(12)
public class PostDeliveryInfoResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private long redeemTimestamp;
    @Since(clientVersion = ClientVersion.VERSION_7_2)
    private ErrorCode errorCode;


    public PostDeliveryInfoResponseData(long redeemTimestamp) {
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
     * A reply built with a timestamp leaves errorCode null and so counts as success. A reply built
     * with UNKNOWN or USER_EMAIL_NOT_VERIFIED returns false, and one built with SUCCESS returns
     * true.
     */
    public boolean isSuccess() {
        return errorCode == null || errorCode == ErrorCode.SUCCESS;
    }


    /**
     * Leaves redeemTimestamp at 0.
     */
    public PostDeliveryInfoResponseData(ErrorCode errorCode) {
        super();
        this.errorCode = errorCode;
    }


    @Since(clientVersion = ClientVersion.VERSION_7_2)
    public static enum ErrorCode {
        SUCCESS,
        UNKNOWN,
        USER_EMAIL_NOT_VERIFIED
    }
}
