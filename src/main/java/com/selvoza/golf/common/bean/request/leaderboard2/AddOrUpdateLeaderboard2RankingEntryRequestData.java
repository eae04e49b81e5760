/*
 * Request that creates or edits one ranking entry on a tournament leaderboard. The constructor
 * chosen decides the kind of call: with neither a player id nor a team id it creates a new entry,
 * and with one of them it edits that entry. The score is given either as one direct value or as a
 * list of manual entries whose computed value becomes the edited value. validate checks this whole
 * combination against the leaderboard type, and it trims the name as a side effect.
 */
package com.selvoza.golf.common.bean.request.leaderboard2;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2RankingEntry.ManualValueEntry;
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2Type;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentTeamId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.StringUtils;
import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_13_13)
@Encryption(Encryption.Type.AES_USER)
public class AddOrUpdateLeaderboard2RankingEntryRequestData extends ApiRequestData {

	private final TournamentId tournamentId;

	private final Leaderboard2Type leaderboard2Type;

	/**
	 * No constructor sets both of these ids; both null marks a create request.
	 */
	private final PlayerId playerId;
	private final TournamentTeamId tournamentTeamId;

	private String name; // PlayerName or TeamName

	private String handicap;

	/**
	 * Sentinel for leaving the value unchanged; validate compares editedValue against it with
	 * exact float equality.
	 */
	public static float KEEP_CURRENT = -9999; // Tournament Leaderboard
	private float editedValue; // Tournament Leaderboard
	private List<ManualValueEntry> manualValueEntries; // Tournament Leaderboard

	/**
	 * Create constructor: no target ids, and editedValue starts at 9999 rather than KEEP_CURRENT.
	 * isValidManualEntryValue always accepts 9999, so a create request passes the not-KEEP_CURRENT
	 * check even when no value is set.
	 */
	public AddOrUpdateLeaderboard2RankingEntryRequestData(TournamentId tournamentId,
			Leaderboard2Type leaderboard2Type) {
		Preconditions.checkNotNull(tournamentId);
		Preconditions.checkNotNull(leaderboard2Type);

		this.tournamentId = tournamentId;
		this.leaderboard2Type = leaderboard2Type;

		this.playerId = null;
		this.tournamentTeamId = null;

		editedValue = 9999.0F;
	}

	/**
	 * Edit constructors start editedValue at KEEP_CURRENT, so unless a setter changes it, validate
	 * skips the range check.
	 */
	public AddOrUpdateLeaderboard2RankingEntryRequestData(TournamentId tournamentId,
			Leaderboard2Type leaderboard2Type, TournamentTeamId tournamentTeamId) {
		Preconditions.checkNotNull(tournamentId);
		Preconditions.checkNotNull(leaderboard2Type);
		Preconditions.checkNotNull(tournamentTeamId);

		this.tournamentId = tournamentId;
		this.leaderboard2Type = leaderboard2Type;

		this.playerId = null;
		this.tournamentTeamId = tournamentTeamId;

		this.editedValue = KEEP_CURRENT;
	}

	public AddOrUpdateLeaderboard2RankingEntryRequestData(TournamentId tournamentId,
			Leaderboard2Type leaderboard2Type, PlayerId playerId) {
		Preconditions.checkNotNull(tournamentId);
		Preconditions.checkNotNull(leaderboard2Type);
		Preconditions.checkNotNull(playerId);

		this.tournamentId = tournamentId;
		this.leaderboard2Type = leaderboard2Type;

		this.playerId = playerId;
		this.tournamentTeamId = null;
		this.editedValue = KEEP_CURRENT;
	}

	/**
	 * Range check for a single value. 9999 passes for every tournament type. Otherwise skins types
	 * allow 0 to 126, stableford types allow -2520 to 2520, and any other tournament type allows
	 * anything up to 1330 with no lower bound. Example: -5 fails for skins but passes for
	 * stableford and for the remaining types. A non-tournament type throws from Preconditions
	 * instead of returning false.
	 */
	@Server
	public static boolean isValidManualEntryValue(Leaderboard2Type leaderboard2Type, float value) {
		Preconditions.checkArgument(leaderboard2Type.isTournamentLeaderboard());

		if (value == 9999.0F) {
			return true;
		}

		if (leaderboard2Type.isTournamentSkinsType()) {
			return value >= 0 && value <= 126;
		}

		if (leaderboard2Type.isTournamentStablefordType()) {
			return value >= -2520 && value <= +2520;
		}

		return value <= 1330;
	}

	public float getEditedValue() {
		return editedValue;
	}

	public String getHandicap() {
		return handicap;
	}

	public Leaderboard2Type getLeaderboard2Type() {
		return leaderboard2Type;
	}

	public List<ManualValueEntry> getManualValueEntries() {
		return manualValueEntries;
	}

	public String getName() {
		return name;
	}

	public PlayerId getPlayerId() {
		return playerId;
	}

	public TournamentId getTournamentId() {
		return tournamentId;
	}

	public TournamentTeamId getTournamentTeamId() {
		return tournamentTeamId;
	}

	/**
	 * Stores both values as given without recomputing them. Whenever the list is not null,
	 * validate still requires editedValue to equal the list's computed value. The int argument
	 * widens to float.
	 */
	public void setEditedValueAndManualValueEntries(int editedValue, List<ManualValueEntry> manualValueEntries) {
		this.editedValue = editedValue;
		this.manualValueEntries = manualValueEntries;
	}

	/**
	 * Clears the manual entries, so validate skips the sum comparison and checks only the direct
	 * value.
	 */
	@Client
	public void setEditedValueForClient(float editedValue) {
		this.editedValue = editedValue;
		this.manualValueEntries = null;
	}

	public void setHandicap(String handicap) {
		this.handicap = handicap;
	}

	@Client
	public void setManualValueEntriesForClient(List<ManualValueEntry> manualValueEntries) {
		this.manualValueEntries = manualValueEntries;
		// Derives editedValue from the list so the two agree when validate compares them.
		this.editedValue = ManualValueEntry.computeValue(this.manualValueEntries);
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void validate() {
		Validator.checkIdNotEmpty("tournamentId", tournamentId);
		Validator.checkNotNull("leaderboard2Type", leaderboard2Type);
		// The type must be a tournament type before isValidManualEntryValue is called below,
		// because that method throws otherwise.
		Validator.checkArgument("only support tournamentLeaderboardType", leaderboard2Type.isTournamentLeaderboard());

		// A null handicap, an empty one or a single dash skips the handicap format check.
		if (!Strings.isNullOrEmpty(handicap) && !("-".equals(handicap))) {
			Validator.checkHandicap(handicap);
		}
		// Rejects a request that names both a player and a team.
		Validator.checkFalseWithMessage("playerId and tournamentTeamId should not all have value",
				playerId != null && tournamentTeamId != null);
		// name is reassigned to its trimmed form here, before the later name checks read it. The
		// request fails only when the name is empty, handicap is null and editedValue is
		// KEEP_CURRENT all at once.
		Validator.checkFalseWithMessage("name & handicap & editedValue should not all be default value",
				Strings.isNullOrEmpty(name = StringUtils.trimmed(name)) && handicap == null
						&& editedValue == KEEP_CURRENT);

		// Only KEEP_CURRENT is exempt from the range check; any other value, including 9999, goes
		// through it.
		if (editedValue != KEEP_CURRENT) {
			Validator.checkArgument("invalid editedValue", isValidManualEntryValue(leaderboard2Type, editedValue));
		}
		// Create path: a name is required, a handicap is allowed only on an individual
		// leaderboard, and a value other than KEEP_CURRENT must be present.
		if (playerId == null && tournamentTeamId == null) { // create new
			Validator.checkNotEmptyUntrimmed("name", name);
			if (handicap != null) {
				Validator.checkArgument("not allow to assign handicap when create team entry",
						leaderboard2Type.isTournamentIndividualType());
			}
			Validator.checkArgument("editedValue should not be KEEP_CURRENT when create",
					editedValue != KEEP_CURRENT);
		} else {
			// Edit path: the name cannot be changed, so it must be null.
			Validator.checkIsNull("name not allow to edit", name);
			// An individual leaderboard can be edited only by player id. On other types a team
			// entry may not carry a handicap, while a player entry may.
			if (leaderboard2Type.isTournamentIndividualType()) {
				Validator.checkArgument("tournamentTeamId should be null when edit individual leaderboard",
						tournamentTeamId == null);
			} else if (tournamentTeamId != null) {
				Validator.checkIsNull("not allow to assign handicap for team", handicap);
			}
		}
		// When a list is present, editedValue must equal its computed value exactly, and each
		// entry must pass the same range check as editedValue.
		if (manualValueEntries != null) {
			Validator.checkArgument("editedValue not match the sum of manualValueEntries",
					editedValue == ManualValueEntry.computeValue(manualValueEntries));
			for (ManualValueEntry manualValueEntry : manualValueEntries) {
				Validator.checkArgument("invalid manualValueEntries.value",
						isValidManualEntryValue(leaderboard2Type, manualValueEntry.getValue()));
			}
		}
	}

}
