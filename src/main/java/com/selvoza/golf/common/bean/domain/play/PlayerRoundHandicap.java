/*
 * Pairs a player's handicap with a RoundHandicap2 for one round, and neither value is checked for
 * null.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.PlayerHandicap;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_10_8)
public class PlayerRoundHandicap implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Both fields are public and final; roundHandicap has no getter and is read through the field
     * directly.
     */
    public final PlayerHandicap playerHandicap;
    public final RoundHandicap2 roundHandicap;

    public PlayerRoundHandicap(PlayerHandicap playerHandicap, RoundHandicap2 roundHandicap) {
        this.playerHandicap = playerHandicap;
        this.roundHandicap = roundHandicap;
    }

    public PlayerHandicap getPlayerHandicap() {
        return playerHandicap;
    }
}
