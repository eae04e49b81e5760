/*
 * Carries a player's round handicap result plus an eligibility flag, both fixed at construction
 * with no checks, so the handicap may be null.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.PlayerRoundHandicap;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_10_8)
public class GetPlayerRoundHandicapResponseData extends ApiResponseData {

    /**
     * Exposed through isLatestEligible and set only by the constructor.
     */
    private boolean isLatestEligible;
    private PlayerRoundHandicap playerRoundHandicap;

    public GetPlayerRoundHandicapResponseData(PlayerRoundHandicap playerRoundHandicap, boolean isLatestEligible) {
        this.playerRoundHandicap = playerRoundHandicap;
        this.isLatestEligible = isLatestEligible;
    }

    public PlayerRoundHandicap getPlayerRoundHandicap() {
        return this.playerRoundHandicap;
    }

    public boolean isLatestEligible() {
        return isLatestEligible;
    }
}
