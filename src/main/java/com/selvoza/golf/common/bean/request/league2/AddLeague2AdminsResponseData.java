/*
 * Response bean with two constructors: one records an error code, the other the updated league.
 * Each constructor sets only one of the two fields and leaves the other null, so a caller has to
 * read both getters.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league2.League2;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

@Since(clientVersion = ClientVersion.VERSION_13_16)
public class AddLeague2AdminsResponseData extends ApiResponseData {

	/**
	 * needDialog() returns true for all four constants, SUCCESS included.
	 */
	public static enum ErrorCode implements WithErrorDialog {
		SUCCESS,
		UNKNOWN,
		NO_ACCESS,
		LEAGUE_NOT_EXIST,
		;
		@Override
		public boolean needDialog() {
			return true;
		}
	}

	private ErrorCode errorCode;
	private League2 league2;

	/**
	 * Error path: league2 stays null.
	 */
	public AddLeague2AdminsResponseData(ErrorCode errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * Success path: the league with its new admins. errorCode stays null.
	 */
	public AddLeague2AdminsResponseData(League2 league2) {
		// A null league throws NullPointerException here, so the success path cannot produce a
		// response in which both fields are null.
		Preconditions.checkNotNull(league2);
		this.league2 = league2;
	}

	public ErrorCode getErrorCode() {
		return errorCode;
	}

	public League2 getLeague2() {
		return league2;
	}

}
