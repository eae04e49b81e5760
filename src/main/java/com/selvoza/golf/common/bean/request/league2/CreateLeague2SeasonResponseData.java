/*
 * Reply to a season-create request, holding either an error code or the created season, one per
 * constructor. Every error code, SUCCESS included, asks for an error dialog.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league2.League2Season;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

@Since(clientVersion = ClientVersion.VERSION_13_16)
public class CreateLeague2SeasonResponseData extends ApiResponseData {

	public static enum ErrorCode implements WithErrorDialog {
		SUCCESS,
		UNKNOWN,
		NO_ACCESS,
		LEAGUE_NOT_EXIST,
		DURATION_OVERLAPPED,
		;
		@Override
		public boolean needDialog() {
			// Returns true for every constant, so no code is shown silently.
			return true;
		}
	}

	/**
	 * Set only by the error constructor; it is null whenever a season is present.
	 */
	private ErrorCode errorCode;
	private League2Season league2Season;

	/**
	 * Error path: league2Season stays null, and errorCode may also be null if the caller passes
	 * null.
	 */
	public CreateLeague2SeasonResponseData(ErrorCode errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * Success path requires the created season. errorCode stays null rather than SUCCESS.
	 */
	public CreateLeague2SeasonResponseData(League2Season league2Season) {
		Preconditions.checkNotNull(league2Season);
		this.league2Season = league2Season;
	}

	public ErrorCode getErrorCode() {
		return errorCode;
	}

	public League2Season getLeague2Season() {
		return league2Season;
	}

}
