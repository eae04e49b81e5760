/*
 * Response payload holding one page of club briefs for a promo tournament, with the tournament
 * itself passed to the base class. hasMore defaults to false and has to be set when further pages
 * exist.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;

import java.util.List;

public class GetPromoTournamentCoursesResponseData extends BasePromoTournamentResponseData {
	private static final long serialVersionUID = 1L;

	private List<ClubBrief2> clubBriefs;
	private boolean hasMore;

	public GetPromoTournamentCoursesResponseData(Tournament tournament, List<ClubBrief2> clubBriefs) {
		super(tournament);
		this.clubBriefs = clubBriefs;
	}

	public List<ClubBrief2> getClubBriefs() {
		return clubBriefs;
	}

	public boolean hasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

}
