/*
 * Returns a single PracticeGroupDetail, set in the constructor and read through getGroupDetail. No
 * other fields are carried.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.PracticeGroupDetail;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_8_28)
public class DeletePractice2ResponseData extends ApiResponseData {

	private PracticeGroupDetail groupDetail;
	
	public DeletePractice2ResponseData(PracticeGroupDetail groupDetail) {
		this.groupDetail = groupDetail;
	}
	
	public PracticeGroupDetail getGroupDetail () {
		return groupDetail;
	}
	
}
