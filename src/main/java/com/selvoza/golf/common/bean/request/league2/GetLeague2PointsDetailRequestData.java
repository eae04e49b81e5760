/*
 * Request for the points detail of one player in one league season. The constructor stores both
 * ids as given, so validate is where they are checked.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league2.League2SeasonId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_13_16)
@Encryption(Encryption.Type.AES_USER)
public class GetLeague2PointsDetailRequestData extends ApiRequestData {

    /**
     * Neither field has a setter, so both hold what the constructor received.
     */
    private League2SeasonId seasonId;
    private PlayerId playerId;

    public GetLeague2PointsDetailRequestData(League2SeasonId seasonId, PlayerId playerId) {
        this.seasonId = seasonId;
        this.playerId = playerId;
    }

    public PlayerId getPlayerId() {
        return playerId;
    }

    public League2SeasonId getSeasonId() {
        return seasonId;
    }

    /**
     * The two fields get different checks: seasonId goes to checkIdNotEmpty, while playerId goes
     * to Validator.checkNotNull, each labelled with its field name.
     */
    @Override
    public void validate() {
        Validator.checkIdNotEmpty("seasonId", seasonId);
        Validator.checkNotNull("playerId", playerId);
    }
}
