/*
 * Adds a drawing graphics version number to the base create request. The constructor passes the
 * capture id and joint results to the base, whose checks run first.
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
public class CreateTemporaryPracticeGroupsRequestData extends BaseCreatePracticeGroupsRequestData {

	/**
	 * validate does not check this value, so any int is accepted, including zero or a negative
	 * number.
	 */
	private int drawingGraphicsVersion;
	
	public CreateTemporaryPracticeGroupsRequestData(LocalCaptureId localCaptureId,
			List<PracticeJointResult> practiceJointResults,
			int drawingGraphicsVersion) {
		super(localCaptureId, practiceJointResults);
		this.drawingGraphicsVersion = drawingGraphicsVersion;
	}
	
	public int getDrawingGraphicsVersion() {
		return drawingGraphicsVersion;
	}

	@Override
	public void validate() {
		super.validate();
	}

}
