/*
 * Reports the outcome of a gift card send as one ErrorCode, fixed at construction with no setter.
 */
package com.selvoza.golf.common.bean.request.giftcard;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_9_3)
public class SendGiftCardResponseData extends ApiResponseData {
    /**
     * No null check, so getResult returns exactly what was passed, including null.
     */
    public SendGiftCardResponseData(ErrorCode result) {
        this.result = result;
    }

    // Getters.

    public ErrorCode getResult() {
        return result;
    }

    // Private fields.

    private ErrorCode result;

    public enum ErrorCode {
        SUCCESS,
        UNKNOWN,
        INVALID_EMAIL,
        GIFT_CARD_HAS_BEEN_REDEEMED,
        SEND_EMAIL_FAILED,
    }
}
