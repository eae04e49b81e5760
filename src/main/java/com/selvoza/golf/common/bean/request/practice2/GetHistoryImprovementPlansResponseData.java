/*
 * Returns the SwingImprovementPlan list passed to the constructor, stored as given. getPlans
 * returns that same list with no copy or null check.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.SwingImprovementPlan;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since (clientVersion=ClientVersion.VERSION_9_8)
public class GetHistoryImprovementPlansResponseData extends ApiResponseData {

	private List<SwingImprovementPlan> plans;
	
	public GetHistoryImprovementPlansResponseData (List<SwingImprovementPlan> plans) {
		this.plans = plans;
	}
	
	public List<SwingImprovementPlan> getPlans () {
		return plans;
	}

}
