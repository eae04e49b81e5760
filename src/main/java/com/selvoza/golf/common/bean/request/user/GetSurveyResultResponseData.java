/*
 * Response carrying the survey results for a GetSurveyResultRequestData. The list is stored as
 * passed, with no null or empty check, and it cannot be replaced after construction because no
 * setter exists.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.SurveyResult;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_2)
public class GetSurveyResultResponseData extends ApiResponseData {

	private static final long serialVersionUID = 1L;

	private List<SurveyResult> surveyResults;

	public GetSurveyResultResponseData(List<SurveyResult> surveyResults) {
		this.surveyResults = surveyResults;
	}

	public List<SurveyResult> getSurveyResults() {
		return surveyResults;
	}

}
