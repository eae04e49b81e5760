/*
 * Holds the list of PracticeGroupDetail for the group-creating responses. Subclasses pass the list
 * to this constructor, and the error constructor of CreateTemporaryPracticeGroupsResponseData
 * passes null.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.PracticeGroupDetail;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_12_7)
public class BaseCreatePracticeGroupsResponseData extends ApiResponseData {

	private List<PracticeGroupDetail> groupDetails;
	
	public BaseCreatePracticeGroupsResponseData(List<PracticeGroupDetail> groupDetails) {
		this.groupDetails = groupDetails;
	}
	
	public List<PracticeGroupDetail> getGroupDetails() {
		return groupDetails;
	}

}
