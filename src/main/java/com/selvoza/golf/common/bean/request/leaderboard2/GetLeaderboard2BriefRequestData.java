/*
 * Request for a brief summary of one tournament's leaderboard. It can be built only through the
 * static factory, because the constructor is private and the class has no setters.
 */
package com.selvoza.golf.common.bean.request.leaderboard2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_13_10)
@Encryption(Encryption.Type.AES_USER)
public class GetLeaderboard2BriefRequestData extends ApiRequestData {

	private static final long serialVersionUID = 1L;

	/**
	 * Rejects a null tournament id at once. userId may be null, and validate does not check it
	 * either.
	 */
	public static GetLeaderboard2BriefRequestData fromTournamentId(TournamentId tournamentId, UserId userId) {
		Preconditions.checkNotNull(tournamentId);

		GetLeaderboard2BriefRequestData data = new GetLeaderboard2BriefRequestData();
		data.tournamentId = tournamentId;
		data.userId = userId;
		return data;
	}

	/**
	 * Assigned only by the factory and read through getters.
	 */
	private TournamentId tournamentId;

	private UserId userId;

	private GetLeaderboard2BriefRequestData() {
	}

	public TournamentId getTournamentId() {
		return tournamentId;
	}

	public UserId getUserId() {
		return userId;
	}

	@Override
	public void validate() {
		// Only the tournament id is checked; a missing userId still passes.
		Validator.checkIdNotEmpty("tournamentId", tournamentId);
	}

}
