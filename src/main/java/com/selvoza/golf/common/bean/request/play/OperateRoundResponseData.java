/*
 * Carries the result of a round operation: a handicap status and honors on success, or an
 * ErrorCode on failure. The constructor used decides which, since only the error constructor
 * leaves success false.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.honor.Honor;
import com.selvoza.golf.common.bean.domain.user.HandicapStatus;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;
import com.selvoza.golf.common.apiservice.DeprecatedSince;

public class OperateRoundResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private boolean success;

    private HandicapStatus handicapStatus;

    private List<Honor> honors;

    @Since(2)
    private ErrorCode errorCode;

    /**
     * Reports success with no handicap status, honors or error code.
     */
    public OperateRoundResponseData() {
        success = true;
    }

    public OperateRoundResponseData(HandicapStatus handicapStatus, List<Honor> honors) {
        success = true;
        this.handicapStatus = handicapStatus;
        this.honors = honors;
    }

    /**
     * success keeps its default of false here, and handicapStatus and honors stay null.
     */
    public OperateRoundResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public HandicapStatus getHandicapStatus() {
        return handicapStatus;
    }

    public List<Honor> getHonors() {
        return honors;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    @Since(2)
    public enum ErrorCode {
        SUCCESS,

        UNKNOWN,

        /**
         * Marked deprecated since version 4 but still a constant.
         */
        @DeprecatedSince(4)
        ACTIVATE_FAILED_BY_OWNS_ROUND,

        CHANGE_PLAYER_FAILED_BY_ALREADY_IN_TOURNAMENT,
    }
}
