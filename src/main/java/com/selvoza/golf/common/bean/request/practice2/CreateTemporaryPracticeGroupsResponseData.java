/*
 * Answers a temporary group creation in one of two ways, each with its own constructor: an
 * ErrorCode alone, or group details plus DrawingGraphics.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.PracticeGroupDetail;
import com.selvoza.golf.common.bean.domain.practice2.drawing.DrawingGraphics;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_12_7)
public class CreateTemporaryPracticeGroupsResponseData extends BaseCreatePracticeGroupsResponseData {

	public static enum ErrorCode {
		SUCCESS,
		UNKNOWN,
		NO_SWING_DETECTED,
		EXCEED_MAX_FRAME_COUNT,
	}
	
	private ErrorCode errorCode;
	private DrawingGraphics drawingGraphics;
	
	public CreateTemporaryPracticeGroupsResponseData(ErrorCode errorCode) {
		// The error path passes null group details to the base and leaves drawingGraphics null, so
		// only getErrorCode carries meaning here.
		super(null);
		this.errorCode = errorCode;
	}
	
	public DrawingGraphics getDrawingGraphics() {
		return drawingGraphics;
	}
	
	public ErrorCode getErrorCode() {
		return errorCode;
	}
	
	public CreateTemporaryPracticeGroupsResponseData(List<PracticeGroupDetail> groupDetails,
			DrawingGraphics drawingGraphics) {
		super(groupDetails);
		// The success path always sets SUCCESS, so a response built with a non-success code never
		// comes with group details.
		this.errorCode = ErrorCode.SUCCESS;
		this.drawingGraphics = drawingGraphics;
	}
	

}
