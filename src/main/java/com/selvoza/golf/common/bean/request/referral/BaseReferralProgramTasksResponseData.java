/*
 * Shared reply shape for the referral-task requests: an ErrorCode plus a list of UserReferralTask.
 * The subclasses pass SUCCESS with a list, or any given code with a null list.
 */
package com.selvoza.golf.common.bean.request.referral;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.referral.UserReferralTask;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_13_4)
public class BaseReferralProgramTasksResponseData extends ApiResponseData {
    private ErrorCode errorCode;
    private List<UserReferralTask> userReferralTasks;

    /**
     * A null error code throws NullPointerException; the task list may be null and is stored with
     * no copy.
     */
    public BaseReferralProgramTasksResponseData(ErrorCode errorCodes, List<UserReferralTask> userReferralTasks) {
        Preconditions.checkNotNull(errorCodes);
        this.errorCode = errorCodes;
        this.userReferralTasks = userReferralTasks;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public List<UserReferralTask> getUserReferralTasks() {
        return userReferralTasks;
    }

    public enum ErrorCode {
        SUCCESS, UNKNOWN, NOT_TARGET_USER
    }
}
