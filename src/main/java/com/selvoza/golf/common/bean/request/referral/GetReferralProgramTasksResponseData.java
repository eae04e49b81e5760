/*
 * Reply to a referral-task request that also reports whether reward tasks exist, alongside the
 * shared error code and task list.
 */
package com.selvoza.golf.common.bean.request.referral;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.referral.UserReferralTask;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_13_4)
public class GetReferralProgramTasksResponseData extends BaseReferralProgramTasksResponseData {
    private boolean hasRewardTasks;

    public GetReferralProgramTasksResponseData(List<UserReferralTask> userReferralTasks, boolean hasRewardTasks) {
        super(BaseReferralProgramTasksResponseData.ErrorCode.SUCCESS, userReferralTasks);
        this.hasRewardTasks = hasRewardTasks;
    }

    /**
     * Leaves hasRewardTasks at its default false, so on an error reply false says nothing about
     * reward tasks.
     */
    public GetReferralProgramTasksResponseData(ErrorCode errorCode) {
        super(errorCode, null);
    }

    public boolean hasRewardTasks() {
        return hasRewardTasks;
    }
}
