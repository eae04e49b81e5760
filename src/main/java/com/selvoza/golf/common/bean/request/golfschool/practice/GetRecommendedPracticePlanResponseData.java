/*
 * Returns the recommended practice plans together with the id of the user's current plan.
 */
package com.selvoza.golf.common.bean.request.golfschool.practice;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlan;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlanId;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GetRecommendedPracticePlanResponseData extends ApiResponseData {

    private final PracticePlanId currentPlanId;

    private final List<PracticePlan> recommendedPlans;

    /**
     * Neither argument is checked. The list is stored by reference, not copied, so a null list or
     * null id reaches the getters unchanged.
     */
    public GetRecommendedPracticePlanResponseData(List<PracticePlan> recommendedPlans, PracticePlanId currentPlanId) {
        this.recommendedPlans = recommendedPlans;
        this.currentPlanId = currentPlanId;
    }

    public PracticePlanId getCurrentPlanId() {
        return currentPlanId;
    }

    public List<PracticePlan> getRecommendedPlans() {
        return recommendedPlans;
    }

}
