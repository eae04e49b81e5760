/*
 * Returns a single practice plan together with a flag telling whether that plan has been
 * completed.
 */
package com.selvoza.golf.common.bean.request.golfschool.practice;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlan;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GetPracticePlanResponseData extends ApiResponseData {

    private final PracticePlan plan;

    private final boolean thisPlanCompleted;

    /**
     * Performs no checks, so a null plan is stored as given, unlike in the home page response.
     */
    public GetPracticePlanResponseData(PracticePlan plan, boolean thisPlanCompleted) {
        this.plan = plan;
        this.thisPlanCompleted = thisPlanCompleted;
    }

    public PracticePlan getPlan() {
        return plan;
    }

    public boolean isThisPlanCompleted() {
        return thisPlanCompleted;
    }

}
