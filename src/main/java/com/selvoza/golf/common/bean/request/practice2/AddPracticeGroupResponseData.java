/*
 * Holds one PracticeGroupDetail, set in the constructor and read through getGroupDetail. It
 * carries the same deprecation annotations and version as AddPracticeGroupRequestData.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.PracticeGroupDetail;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_12_7)
@Since(clientVersion=ClientVersion.VERSION_12_5)
@Deprecated
public class AddPracticeGroupResponseData extends ApiResponseData {
	
	private PracticeGroupDetail groupDetail;
	
	public AddPracticeGroupResponseData(PracticeGroupDetail groupDetail) {
		this.groupDetail = groupDetail;
	}
	
	public PracticeGroupDetail getGroupDetail() {
		return groupDetail;
	}

}
