/*
 * Response bean for league creation, holding only an error code from its constructor and no league
 * object.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

@Since(clientVersion = ClientVersion.VERSION_13_16)
public class CreateLeague2ResponseData extends ApiResponseData {

	public static enum ErrorCode implements WithErrorDialog {
		SUCCESS,
		UNKNOWN,
		CREATE_SOCIAL_EVENT_FORBIDDEN,
		;
		/**
		 * Returns true for all three constants, so SUCCESS also asks for a dialog.
		 */
		@Override
		public boolean needDialog() {
			return true;
		}
	}

	private ErrorCode errorCode;

	public CreateLeague2ResponseData(ErrorCode errorCode) {
		this.errorCode = errorCode;
	}

	public ErrorCode getErrorCode() {
		return errorCode;
	}

}
