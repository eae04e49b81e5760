/*
 * Response for transferring a practice, from client 10.3. It reports the outcome as an ErrorCode,
 * where SUCCESS marks a completed transfer and the other values give the reason for failure.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_10_3)
public class TransferPractice2ResponseData extends ApiResponseData {
    public static enum ErrorCode {
        SUCCESS,
        /** 练习传输失败，且原因不明 */
        UNKNOWN,
        /** 不是我的练习 */
        NOT_MY_PRACTICE,
        /** 练习已被删除 */
        PRACTICE_HAS_BEEN_DELETED,
    }

    private static final long serialVersionUID = 1L;

    private ErrorCode errorCode;

    /**
     * errorCode is not checked for null, unlike in the group transfer response, so a caller may
     * see a null outcome.
     */
    public TransferPractice2ResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
