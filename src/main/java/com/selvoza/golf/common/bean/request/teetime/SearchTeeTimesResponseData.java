/*
 * Paged response for a tee time search that holds the tee times, optional club cards, deprecated
 * club briefs and, for newer clients, an error code. The constructors set either the tee times,
 * optionally with a page token, or only the error code. Club cards and club briefs are attached
 * later through their setters.
 */
package com.selvoza.golf.common.bean.request.teetime;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.listing.ClubCard;
import com.selvoza.golf.common.bean.domain.teetime.TeeTime;
import com.selvoza.golf.common.bean.request.BasePageResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_6)
public class SearchTeeTimesResponseData extends BasePageResponseData {

	private static final long serialVersionUID = 1L;

	/**
	 * Null when the error-code constructor is used.
	 */
	private List<TeeTime> teeTimes;


	/** Since v9.1, add {@link #clubCards}, and deprecate {@link #clubBriefs} */
	@Since(clientVersion = ClientVersion.VERSION_9_1)
	private List<ClubCard> clubCards;

	/** Since v9.1, deprecated */
	@Deprecated
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_9_1)
	private List<ClubBrief2> clubBriefs;
	
	@Since(clientVersion = ClientVersion.VERSION_14_1)
	private ErrorCode errorCode;
	
	public List<ClubCard> getClubCards() {
		return clubCards;
	}

	public void setClubBriefs(List<ClubBrief2> clubBriefs) {
		this.clubBriefs = clubBriefs;
	}

	/**
	 * Can be called whichever constructor built the object, so club cards may sit alongside tee
	 * times or alongside an error code.
	 */
	public void setClubCards(List<ClubCard> clubCards) {
		this.clubCards = clubCards;
	}
	

	public ErrorCode getErrorCode() {
		return errorCode;
	}



	public List<TeeTime> getTeeTimes() {
		return teeTimes;
	}

	/**
	 * No page token is passed, so the base class's no-argument constructor runs implicitly.
	 */
	public SearchTeeTimesResponseData(List<TeeTime> teeTimes) {
		this.teeTimes = teeTimes;
	}

	public SearchTeeTimesResponseData(List<TeeTime> teeTimes, String pageToken) {
		super(pageToken);
		this.teeTimes = teeTimes;
	}
	
	/**
	 * Leaves teeTimes and both club lists null unless setters fill them afterwards.
	 */
	public SearchTeeTimesResponseData(ErrorCode errorCode) {
		this.errorCode = errorCode;
	}
	
	@Since(clientVersion = ClientVersion.VERSION_14_1)
	public enum ErrorCode implements WithErrorDialog {

		SUCCESS,

		UNKNOWN,

		SERVICE_DISABLED;

		/**
		 * Returns true for every constant, SUCCESS included.
		 */
		@Override
		public boolean needDialog() {
			return true;
		}

	}


}
