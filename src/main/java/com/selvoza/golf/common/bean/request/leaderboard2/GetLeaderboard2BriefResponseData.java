/*
 * Response with the leaderboard brief and the tournament name. Both are filled through setters
 * after construction and are null until then. The getters return exactly what was set.
 */
package com.selvoza.golf.common.bean.request.leaderboard2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2Brief;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_13_10)
public class GetLeaderboard2BriefResponseData extends ApiResponseData {

	private static final long serialVersionUID = 1L;

	private Leaderboard2Brief leaderboard2Brief;

	private String tournamentName;

	public Leaderboard2Brief getLeaderboard2Brief() {
		return leaderboard2Brief;
	}

	public String getTournamentName() {
		return tournamentName;
	}

	public void setLeaderboard2Brief(Leaderboard2Brief leaderboard2Brief) {
		this.leaderboard2Brief = leaderboard2Brief;
	}

	public void setTournamentName(String tournamentName) {
		this.tournamentName = tournamentName;
	}

}
