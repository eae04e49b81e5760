/*
 * Request payload for fetching a tournament in order to accept an invitation, carrying the
 * tournament id and the inviter's id. The constructor throws NullPointerException on either null
 * id, and validate further requires both ids to be non-empty.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_7)
public class GetTournament2ForAcceptRequestData extends ApiRequestData {
	private TournamentId tournamentId;
	private UserId inviterId;
	
	/**
	 * Neither id has a setter, so the values checked here cannot be replaced after construction.
	 */
	public GetTournament2ForAcceptRequestData(TournamentId tournamentId, UserId inviterId) {
		Preconditions.checkNotNull(tournamentId);
		Preconditions.checkNotNull(inviterId);
		
		this.tournamentId = tournamentId;
		this.inviterId = inviterId;
	}

	public UserId getInviterId() {
		return inviterId;
	}
	
	public TournamentId getTournamentId() {
		return tournamentId;
	}

	@Override
	public void validate() {
		Validator.checkIdNotEmpty("tournamentId", tournamentId);
		Validator.checkIdNotEmpty("inviterId", inviterId);
	}
}
