/*
 * Reports the result of adding a suggestion: either an ErrorCode or a Practice2, each set by its
 * own constructor.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.Practice2;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_9_4)
public class AddPractice2SuggestionResponseData extends ApiResponseData {

	public static enum ErrorCode {
		SUCCESS,
		UNKNOWN,
		ALREADY_SUGGESTED,
		INVALID_PRACTICE2_ID,
		INVALID_OPTION_ID;
	}
	
	private static final long serialVersionUID = 1L;
	
	private Practice2 practice2;
	private ErrorCode errorCode;
	
	public AddPractice2SuggestionResponseData (ErrorCode errorCode) {
		this.errorCode = errorCode;
	}
	
	public ErrorCode getErrorCode() {
		return errorCode;
	}
	
	public Practice2 getPractice2 () {
		return practice2;
	}
	
	/**
	 * Sets only practice2, so errorCode stays null here rather than SUCCESS. Code reading this
	 * response should not expect SUCCESS from getErrorCode.
	 */
	public AddPractice2SuggestionResponseData(Practice2 practice2) {
		this.practice2 = practice2;
	}

}
