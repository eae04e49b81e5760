/*
 * Result of a mobile verification: the no-argument constructor marks success, while the other
 * records an ErrorCode and leaves success false.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

public class VerifyMobileResponseData extends ApiResponseData {

	private static final long serialVersionUID = 1L;
	
	public static enum ErrorCode implements WithErrorDialog {
		SUCCESS,
		UNKNOWN,
		MOBILE_FORMAT_ERROR,
		VERIFICATION_CODE_NOT_MATCH,
		MOBILE_ALREADY_REGISTERED;

		@Override
		public boolean needDialog() {
			// Only a code mismatch asks the client for a dialog; every other code returns false.
			return this == VERIFICATION_CODE_NOT_MATCH;
		}
	}
	
	private boolean success;
	
	private ErrorCode errorCode;
	
	public VerifyMobileResponseData() {
		success = true;
	}

	public VerifyMobileResponseData(ErrorCode errorCode) {
		this.errorCode = errorCode;
	}

	public ErrorCode getErrorCode() {
		return errorCode;
	}

	public boolean isSuccess() {
		// Both parts must hold, so new VerifyMobileResponseData(ErrorCode.SUCCESS) still reports
		// false, because success was never set.
		return (errorCode == null || errorCode == ErrorCode.SUCCESS) && success;
	}

}
