/*
 * Response for a practice statistics request, holding the PracticeBarGraph built for it. The graph
 * is required at construction, and a null graph throws NullPointerException there.
 */
package com.selvoza.golf.common.bean.request.practice;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice.PracticeBarGraph;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_8_6)
public class GetPracticeStatisticsResponseData extends ApiResponseData {

	private static final long serialVersionUID = 1L;
	
	private PracticeBarGraph barGraph;
	
	public GetPracticeStatisticsResponseData(PracticeBarGraph barGraph) {
		Preconditions.checkNotNull(barGraph);
		this.barGraph = barGraph;
	}
	
	public PracticeBarGraph getBarGraph() {
		return barGraph;
	}
}
