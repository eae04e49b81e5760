/*
 * Result of a refund submission with an optional error code. The no-argument constructor leaves
 * errorCode null, and the enum has no success constant.
 */
package com.selvoza.golf.common.bean.request.store;

import com.selvoza.golf.common.bean.request.ApiResponseData;

public class SubmitRefundResponseData extends ApiResponseData {

    private ErrorCode errorCode;

    public SubmitRefundResponseData() {
    }

    public SubmitRefundResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public enum ErrorCode {
        UNKNOWN,
        ALREADY_FULLY_REFUNDED,
        CAN_NOT_REFUND,
        REFUND_IN_PROGRESS,
    }
}
