/*
 * Returns the outcome of a join-plan request as an error code, with SUCCESS as one of the codes
 * rather than a separate flag.
 */
package com.selvoza.golf.common.bean.request.golfschool.practice;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class JoinPracticePlanResponseData extends ApiResponseData {

    /**
     * Stored as given, with no null check.
     */
    private ErrorCode errorCode;

    public JoinPracticePlanResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public enum ErrorCode implements WithErrorDialog {

        SUCCESS,

        UNKNOWN,

        PLAN_NOT_EXIST;

        /**
         * Returns true for every constant, SUCCESS included.
         */
        @Override
        public boolean needDialog() {
            return true;
        }

    }

}
