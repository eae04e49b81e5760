/*
 * Holds the server's answer to a starting-points update, taking the season and an error code
 * together in one constructor, with neither checked for null.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league2.League2Season;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_13_16)
public class UpdateLeague2StartingPointsResponseData extends ApiResponseData {

	/**
	 * Unlike the other responses here, these codes do not implement WithErrorDialog, so they carry
	 * no needDialog flag.
	 */
	public static enum ErrorCode {
		SUCCESS,
		UNKNOWN,
		SEASON_NOT_EXIST,
		NO_ACCESS,
		;
	}

	private ErrorCode errorCode;
	private League2Season season;

	public UpdateLeague2StartingPointsResponseData(League2Season season,
			ErrorCode errorCode) {
		this.errorCode = errorCode;
		this.season = season;
	}

	public ErrorCode getErrorCode() {
		return errorCode;
	}

	public League2Season getSeason() {
		return season;
	}

}
