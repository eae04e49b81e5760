/*
 * Identifies a round, and optionally a player, for a handicap query. The round id is required at
 * construction and again in validate. The player id is set only through its setter and may stay
 * null.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_10_8)
public class GetPlayerRoundHandicapRequestData extends ApiRequestData {

    private PlayerId playerId;
    private RoundId roundId;

    public GetPlayerRoundHandicapRequestData(RoundId roundId) {
        Preconditions.checkNotNull(roundId);
        this.roundId = roundId;
    }

    public PlayerId getPlayerId() {
        return playerId;
    }

    public RoundId getRoundId() {
        return roundId;
    }

    public void setPlayerId(PlayerId playerId) {
        this.playerId = playerId;
    }

    /**
     * This setter bypasses the constructor's null check, so validate's checkIdNotEmpty is what
     * still catches a null or empty round id.
     */
    public void setRoundId(RoundId roundId) {
        this.roundId = roundId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("roundId", roundId);
    }
}
