/*
 * Holds the answer to a one-club fetch in one of three shapes: the full club, the brief form, or a
 * bare flag saying there is no newer revision. Each constructor sets one field and leaves the
 * others null or false.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.SkipLog;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(3)
public class GetClub2ResponseData extends ApiResponseData {

	private static final long serialVersionUID = 1L;

	@SkipLog
	private Club2 club;
	private ClubBrief2 clubBrief;
	private boolean noNewerRevision;

	public GetClub2ResponseData(Club2 club) {
		this.club = club;
	}

	public GetClub2ResponseData(ClubBrief2 clubBrief) {
		this.clubBrief = clubBrief;
	}

	private GetClub2ResponseData(boolean noNewerRevision) {
		this.noNewerRevision = noNewerRevision;
	}

	/**
	 * This factory is the only way to set the flag. In this result both club and clubBrief are
	 * null, so a reader of either getter gets null here.
	 */
	public static GetClub2ResponseData noNewerRevision() {
		return new GetClub2ResponseData(true);
	}

	public Club2 getClub() {
		return club;
	}

	public ClubBrief2 getClubBrief() {
		return clubBrief;
	}

	public boolean isNoNewerRevision() {
		return noNewerRevision;
	}

}
