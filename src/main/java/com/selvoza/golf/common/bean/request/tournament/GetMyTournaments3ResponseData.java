/*
 * Response payload for the tournament list: the entries given at construction, two counters filled
 * in afterwards, and an optional list of social events. The counters stay at zero until their
 * setters are called.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.Recommendation.SocialEvent;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_13_10)
public class GetMyTournaments3ResponseData extends ApiResponseData {
	private static final long serialVersionUID = 1L;

	private List<TournamentEntry> entries;
	private int finishedCount;
	private int notCompatibleCount;

	@Since(clientVersion = ClientVersion.VERSION_16_22)
	private List<SocialEvent> socialEvents;

	/**
	 * Only the entries are set here; both counts stay 0 and socialEvents stays null until their
	 * setters run.
	 */
	public GetMyTournaments3ResponseData(List<TournamentEntry> entries) {
		this.entries = entries;
	}

	public List<TournamentEntry> getEntries() {
		return entries;
	}

	public int getFinishedCount() {
		return finishedCount;
	}

	/**
	 * Sum of the two counters, e.g. 3 finished plus 2 not compatible gives 5; it uses plain int
	 * addition, so counts near Integer.MAX_VALUE would wrap.
	 */
	public int getFinishedOrNotCompatibleCount() {
		return finishedCount + notCompatibleCount;
	}

	public int getNotCompatibleCount() {
		return notCompatibleCount;
	}

	public List<SocialEvent> getSocialEvents() {
		return socialEvents;
	}
	
	public void setFinishedCount(int finishedCount) {
		this.finishedCount = finishedCount;
	}

	public void setNotCompatibleCount(int notCompatibleCount) {
		this.notCompatibleCount = notCompatibleCount;
	}

	public void setSocialEvents(List<SocialEvent> socialEvents) {
		this.socialEvents = socialEvents;
	}
}
