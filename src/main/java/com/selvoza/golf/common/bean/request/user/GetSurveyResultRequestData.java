/*
 * Request for the results of one or more surveys by id. The constructor throws
 * IllegalArgumentException when CollectionUtils.isEmpty reports the list empty, and validate()
 * repeats the non-empty check. The list is stored by reference, and duplicate ids are not
 * filtered.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.SurveyId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_2)
public class GetSurveyResultRequestData extends ApiRequestData {

	private static final long serialVersionUID = 1L;

	private List<SurveyId> surveyIds;

	public GetSurveyResultRequestData(List<SurveyId> surveyIds) {
		Preconditions.checkArgument(!CollectionUtils.isEmpty(surveyIds));
		this.surveyIds = surveyIds;
	}

	public List<SurveyId> getSurveyIds() {
		return surveyIds;
	}

	@Override
	public void validate() {
		Validator.checkNotEmptyCollection("surveyIds", surveyIds);
	}

}
