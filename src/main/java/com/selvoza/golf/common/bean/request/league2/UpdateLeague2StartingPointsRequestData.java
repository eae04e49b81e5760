/*
 * Carries a request to set one player's starting points in one season. Both ids are required and
 * null-checked when the object is built, and they have no setters, so only the points value can
 * change afterwards. validate() repeats the id checks and requires the points to be non-negative.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league2.League2SeasonId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_16)
public class UpdateLeague2StartingPointsRequestData extends ApiRequestData {

	private League2SeasonId seasonId;
	private PlayerId playerId;
	private int startingPoints;

	public UpdateLeague2StartingPointsRequestData(League2SeasonId seasonId,
			PlayerId playerId) {
		Preconditions.checkNotNull(seasonId);
		Preconditions.checkNotNull(playerId);
		this.seasonId = seasonId;
		this.playerId = playerId;
	}

	public PlayerId getPlayerId() {
		return playerId;
	}

	public League2SeasonId getSeasonId() {
		return seasonId;
	}

	public int getStartingPoints() {
		return startingPoints;
	}

	public void setStartingPoints(int startingPoints) {
		this.startingPoints = startingPoints;
	}

	@Override
	public void validate() {
		Validator.checkIdNotEmpty("seasonId", seasonId);
		Validator.checkNotNull("playerId", playerId);
		// The default 0 passes, so a request whose setter was never called sets the starting
		// points to zero; -1 is rejected.
		Validator.checkArgument("startingPoints should >= 0", startingPoints >= 0);
	}
}
