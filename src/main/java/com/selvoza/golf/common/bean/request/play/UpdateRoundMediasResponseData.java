/*
 * Response to a round media update that reports an ErrorCode. The no-argument constructor sets
 * SUCCESS, and the other constructor accepts any code except null or UNKNOWN.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

@Since(clientVersion = ClientVersion.VERSION_6_4)
public class UpdateRoundMediasResponseData extends ApiResponseData {

	private static final long serialVersionUID = 1L;
	@Since(clientVersion = ClientVersion.VERSION_16_9)
	private final ErrorCode errorCode;
	
	/**
	 * Always produces the SUCCESS code.
	 */
	public UpdateRoundMediasResponseData() {
		this.errorCode = ErrorCode.SUCCESS;
	}
	
	public ErrorCode getErrorCode() {
		return errorCode;
	}

	public UpdateRoundMediasResponseData(ErrorCode errorCode) {
		checkNotNull(errorCode);
		// UNKNOWN cannot be passed here; null fails on the line above with NullPointerException.
		checkArgument(errorCode != ErrorCode.UNKNOWN);
		this.errorCode = errorCode;
	}

	@Since(clientVersion = ClientVersion.VERSION_16_9)
	public static enum ErrorCode {
		UNKNOWN,
		SUCCESS,
		NO_ROUND_YET,
		;
	}
}
