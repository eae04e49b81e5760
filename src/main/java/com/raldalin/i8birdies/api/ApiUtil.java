package com.raldalin.i8birdies.api;

import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData;

/** Default handling of API error codes. */
public class ApiUtil {

	/** Shows the message ErrorCodeHandler gives for the round-update error. */
	public static void handleErrorCode(UpdateRounds2ResponseData.ErrorCode errorCode) {
		ErrorCodeHandler.showUpdateRounds2Error(errorCode);
	}
}
