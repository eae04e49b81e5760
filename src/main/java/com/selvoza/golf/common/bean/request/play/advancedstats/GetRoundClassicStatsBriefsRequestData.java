/*
 * Deprecated request for per-hole stat briefs of one round, choosing a player by index. The round
 * id is required at construction and the player index defaults to 0. validate checks that the id
 * is not empty and that the index is not negative.
 */
package com.selvoza.golf.common.bean.request.play.advancedstats;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * Request to retrieve round classic stats briefs:
 * driving distance and strokes.
 */
@Since(clientVersion = ClientVersion.VERSION_7_7)
@Encryption(Encryption.Type.AES_USER)
@Deprecated
public class GetRoundClassicStatsBriefsRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;
    
    private RoundId roundId;
    
    /**
     * Defaults to 0, and negative values fail validate.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_2)
    private int playerIndex;
    
    public GetRoundClassicStatsBriefsRequestData(RoundId roundId) {
        Preconditions.checkNotNull(roundId);
        this.roundId = roundId;
    }
    
    public int getPlayerIndex() {
        return playerIndex;
    }

    public RoundId getRoundId() {
        return roundId;
    }

    public void setPlayerIndex(int playerIndex) {
        this.playerIndex = playerIndex;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("roundId", roundId);
        // Only the lower bound is checked here; the index is not compared with any player count.
        Validator.checkValid(playerIndex >= 0);
    }
}
