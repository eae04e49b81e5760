/*
 * Response to the purchase check, carrying one ErrorCode that names the result of the check.
 */
package com.selvoza.golf.common.bean.request.league;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_7_8)
public class CheckLeaguePurchaseInfoResponseData extends ApiResponseData {
	
	/**
	 * Nested outcome type for this response, separate from the shared LeagueErrorCode that the
	 * other league responses use.
	 */
	public static enum ErrorCode {
		SUCCESS,
		UNKNOWN,
		ORDER_PROCESSING,
		LEAGUE_NOT_EXISTS,
		LEAGUE_ALREADY_FINISHED,
		ALREADY_PAID,
		MEMBER_COUNT_LIMIT_EXCEEDED,
		FREE_LEAGUE_PRODUCT
	}
	private static final long serialVersionUID = 1L;
	private ErrorCode errorCode;
	
	/**
	 * Leaves errorCode null; only the one-argument constructor sets it.
	 */
	public CheckLeaguePurchaseInfoResponseData() {
		super();
	}
	
	public ErrorCode getErrorCode() {
		return errorCode;
	}
	
	public CheckLeaguePurchaseInfoResponseData(ErrorCode errorCode) {
		super();
		this.errorCode = errorCode;
	}
	
}
