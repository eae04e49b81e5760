/*
 * Adds an ErrorCode to the group details held by the base response.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.PracticeGroupDetail;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_12_7)
public class CreatePracticeGroupsResponseData extends BaseCreatePracticeGroupsResponseData {

	@Since (clientVersion = ClientVersion.VERSION_14_33)
	private ErrorCode errorCode;
	
	@Since (clientVersion = ClientVersion.VERSION_14_33)
	public static enum ErrorCode {
		SUCCESS,
		UNKNOWN,
		HOMEWORK_ANALYZED_ALREADY,
	}
	
	public CreatePracticeGroupsResponseData(List<PracticeGroupDetail> groupDetails) {
		super(groupDetails);
		// The details-only constructor defaults the code to SUCCESS. The other constructor takes
		// the code from the caller, so group details and a non-success code can be returned
		// together.
		errorCode = ErrorCode.SUCCESS;
	}
	
	public ErrorCode getErrorCode() {
		return errorCode;
	}
	
	public CreatePracticeGroupsResponseData(ErrorCode errorCode, List<PracticeGroupDetail> groupDetails) {
		super(groupDetails);
		this.errorCode = errorCode;
	}

}
