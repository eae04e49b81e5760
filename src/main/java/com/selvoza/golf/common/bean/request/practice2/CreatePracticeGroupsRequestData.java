/*
 * Adds no fields to BaseCreatePracticeGroupsRequestData but is a distinct request type. Its
 * validate only delegates to the base class, so the capture id, list and duplicate checks all come
 * from there.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.LocalCaptureId;
import com.selvoza.golf.common.bean.domain.practice2.PracticeJointResult;

import java.util.List;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_12_7)
public class CreatePracticeGroupsRequestData extends BaseCreatePracticeGroupsRequestData {

	public CreatePracticeGroupsRequestData (LocalCaptureId localCaptureId,
			List<PracticeJointResult> practiceJointResults) {
		super(localCaptureId, practiceJointResults);
	}
	
	@Override
	public void validate() {
		super.validate();
	}

}
