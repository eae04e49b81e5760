/*
 * Carries the list given to the constructor as is and returns that same reference from getEntries;
 * nothing here checks it, so a null or empty list passes through unchanged.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

/** The signed-in player's tournaments, one entry each. */
public class GetMyTournaments2ResponseData extends ApiResponseData {
	private static final long serialVersionUID = 1L;

	private List<TournamentEntry> entries;

	public GetMyTournaments2ResponseData(List<TournamentEntry> entries) {
		this.entries = entries;
	}

	public List<TournamentEntry> getEntries() {
		return entries;
	}
}
