/*
 * Requests a search for players or teams in one tournament by a text key, within a given
 * leaderboard type. The constructor rejects a null tournamentId and a null or empty key at once.
 * leaderboard2Type is checked only in validate, which may also replace key with the value its
 * check returns.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2Type;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_13)
public class SearchTournamentPlayerOrTeamRequestData extends ApiRequestData {

	private TournamentId tournamentId;
	private Leaderboard2Type leaderboard2Type;
	private String key;

	public SearchTournamentPlayerOrTeamRequestData(TournamentId tournamentId, Leaderboard2Type leaderboard2Type, String key) {
		Preconditions.checkNotNull(tournamentId);
		Preconditions.checkArgument(!Strings.isNullOrEmpty(key));
		this.tournamentId = tournamentId;
		this.leaderboard2Type = leaderboard2Type;
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public Leaderboard2Type getLeaderboard2Type() {
		return leaderboard2Type;
	}

	public TournamentId getTournamentId() {
		return tournamentId;
	}

	@Override
	public void validate() {
		Validator.checkIdNotEmpty("tournamentId", tournamentId);
		Validator.checkNotNull("leaderboard2Type", leaderboard2Type);
		// isTournamentLeaderboard is called on leaderboard2Type here, so the field must be
		// non-null by this point; that is why the null check above comes first.
		Validator.checkArgument("invalid leaderboard2Type, not tournament leaderboard type", leaderboard2Type.isTournamentLeaderboard());
		// key is reassigned, so after validate the field holds whatever the check returns rather
		// than the constructor's string.
		key = Validator.checkNotEmpty("key", key, true);
	}
}
