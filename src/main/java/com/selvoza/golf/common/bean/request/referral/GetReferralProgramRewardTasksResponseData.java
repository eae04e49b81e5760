/*
 * Reply to a reward-task request, built either from a task list, which sets SUCCESS, or from an
 * error code alone, which leaves the task list null.
 */
package com.selvoza.golf.common.bean.request.referral;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.referral.UserReferralTask;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_13_4)
public class GetReferralProgramRewardTasksResponseData extends BaseReferralProgramTasksResponseData {

    public GetReferralProgramRewardTasksResponseData(List<UserReferralTask> userReferralTasks) {
        super(BaseReferralProgramTasksResponseData.ErrorCode.SUCCESS, userReferralTasks);
    }

    /**
     * Passing SUCCESS here is accepted and gives SUCCESS with a null list.
     */
    public GetReferralProgramRewardTasksResponseData(ErrorCode errorCode) {
        super(errorCode, null);
    }
}
