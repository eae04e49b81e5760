/*
 * Response for transferring a practice group, from client 12.5. It reports the outcome as an
 * ErrorCode, where SUCCESS means the transfer went through and the other values name why it
 * failed.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_12_5)
public class TransferPracticeGroupResponseData extends ApiResponseData {
    public static enum ErrorCode {
        SUCCESS,

        /** 练习传输失败，且原因不明 */
        UNKNOWN,

        /** 不是我的练习 */
        NOT_MY_GROUP,

        /** 练习已被删除 */
        GROUP_HAS_BEEN_DELETED,
    }

    private ErrorCode errorCode;

    public TransferPracticeGroupResponseData(ErrorCode errorCode) {
        // Null is rejected so that every response carries an outcome, SUCCESS included.
        Preconditions.checkNotNull(errorCode);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
