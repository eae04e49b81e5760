/*
 * Reply to adding feedback, holding one ErrorCode; besides SUCCESS and UNKNOWN, it can report that
 * the review was already transferred to another reviewer.
 */
package com.selvoza.golf.common.bean.request.golfschool.swingreview;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_16_1)
public class AddSwingVideoFeedbackResponseData extends ApiResponseData {

    public enum ErrorCode {
        SUCCESS,
        UNKNOWN,
        ALREADY_TRANSFERRED_TO_OTHER_REVIEWER
    }

    /**
     * Not null-checked, so a caller may build the reply with a null code.
     */
    private final ErrorCode errorCode;

    public AddSwingVideoFeedbackResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

}
