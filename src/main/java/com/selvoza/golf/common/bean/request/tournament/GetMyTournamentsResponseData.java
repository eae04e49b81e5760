/*
 * Response payload for the older tournament-list call, wrapping a list of tournaments passed at
 * construction, with no setter to replace it.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

public class GetMyTournamentsResponseData extends ApiResponseData {
	private static final long serialVersionUID = 1L;

	private List<Tournament> tournaments;

	public GetMyTournamentsResponseData(List<Tournament> tournaments) {
		this.tournaments = tournaments;
	}

	public List<Tournament> getTournaments() {
		return tournaments;
	}
}
