/*
 * Holds the server's answer to a league update: either an error code alone, or the updated league
 * together with a group. Every error code asks for a dialog.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league2.League2;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

@Since(clientVersion = ClientVersion.VERSION_13_16)
public class UpdateLeague2ResponseData extends ApiResponseData {

	public static enum ErrorCode implements WithErrorDialog {
		SUCCESS,
		UNKNOWN,
		NO_ACCESS,
		LEAGUE_NOT_EXIST,
		@Since(clientVersion = ClientVersion.VERSION_16_22)
		VISIBILITY_CONFLICT_WITH_TOURNAMENT,
		@Since(clientVersion = ClientVersion.VERSION_16_22)
		UPDATE_SOCIAL_EVENT_FORBIDDEN,
		;
		/**
		 * Returns true for every constant, SUCCESS included.
		 */
		@Override
		public boolean needDialog() {
			return true;
		}
	}

	private ErrorCode errorCode;
	private League2 league2;
	private Group group;

	public UpdateLeague2ResponseData(ErrorCode errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * Success path: errorCode is left null here rather than set to SUCCESS, so a null code comes
	 * back alongside the league and group.
	 */
	public UpdateLeague2ResponseData(
			League2 league2, Group group) {
		this.league2 = league2;
		this.group = group;
	}

	public ErrorCode getErrorCode() {
		return errorCode;
	}

	public Group getGroup() {
		return group;
	}

	public League2 getLeague2() {
		return league2;
	}

}
