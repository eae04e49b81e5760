/*
 * Carries either a tip-of-today ImprovementVideo or a list of all SwingImprovementPlan entries.
 * Each constructor fills only one of the two fields and leaves the other null, so a reader must
 * check which getter returns a value.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.ImprovementVideo;
import com.selvoza.golf.common.bean.domain.practice2.SwingImprovementPlan;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since (clientVersion=ClientVersion.VERSION_14_5)
public class GetAllImprovementPlansResponseData extends ApiResponseData {

	private ImprovementVideo tipOfToday;
	
	private List<SwingImprovementPlan> allPlans;
	
	public GetAllImprovementPlansResponseData (ImprovementVideo tipOfToday) {
		this.tipOfToday = tipOfToday;
	}
	
	public List<SwingImprovementPlan> getAllPlans() {
		return allPlans;
	}
	
	public ImprovementVideo getTipOfToday() { return tipOfToday; }
	
	public GetAllImprovementPlansResponseData (List<SwingImprovementPlan> allPlans) {
		this.allPlans = allPlans;
	}

}
