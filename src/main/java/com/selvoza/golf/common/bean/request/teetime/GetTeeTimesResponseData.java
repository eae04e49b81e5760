/*
 * Response for a tee time lookup that carries either a list of tee times or, for newer clients, an
 * error code, plus an optional club brief. Each argument-taking constructor fills only one of
 * teeTimes or errorCode. The no-argument constructor leaves everything null. The club brief is
 * attached afterwards through its setter.
 */
package com.selvoza.golf.common.bean.request.teetime;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.teetime.TeeTime;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_6)
public class GetTeeTimesResponseData extends ApiResponseData {

	private static final long serialVersionUID = 1L;

	private List<TeeTime> teeTimes;
	private ClubBrief2 clubBrief;
	
	/**
	 * Tagged with a later client version than the class itself, as is the nested ErrorCode enum.
	 */
	@Since(clientVersion = ClientVersion.VERSION_14_1)
	private ErrorCode errorCode;
	public ClubBrief2 getClubBrief() {
		return clubBrief;
	}
	
	public ErrorCode getErrorCode() {
		return errorCode;
	}

	public List<TeeTime> getTeeTimes() {
		return teeTimes;
	}

	/**
	 * Attaches the club brief after construction, whichever constructor was used.
	 */
	public void setClubBrief(ClubBrief2 clubBrief) {
		this.clubBrief = clubBrief;
	}

	public GetTeeTimesResponseData(List<TeeTime> teeTimes) {
		this.teeTimes = teeTimes;
	}

	
	public GetTeeTimesResponseData(ErrorCode errorCode) {
		this.errorCode = errorCode;
	}


	
	public GetTeeTimesResponseData() {
	}
	
	@Since(clientVersion = ClientVersion.VERSION_14_1)
	public enum ErrorCode implements WithErrorDialog {

		SUCCESS,

		UNKNOWN,

		SERVICE_DISABLED;

		/**
		 * Returns true for all three constants, SUCCESS included.
		 */
		@Override
		public boolean needDialog() {
			return true;
		}

	}
}
