/*
 * Serializable settings state passed between setting screens, pairing a scoring context with the
 * betting game being edited; the screens change the held objects in place.
 */
package com.raldalin.i8birdies.round.betting.setting;

import com.selvoza.golf.common.bean.domain.play.Game;
import com.raldalin.i8birdies.round.BettingGameInfo;
import com.raldalin.i8birdies.round.ScoringContext;

import betting.BettingUtil;

import java.io.Serializable;

public class SettingContext implements Serializable {
    public final ScoringContext scoringContext;
    public final BettingGameInfo bettingInfo;
    public boolean isCreateMode = true;
    public boolean needSavePreference = true;

    /**
     * Create mode builds a new betting game for the given game and type and keeps both flags true.
     */
    public SettingContext(ScoringContext scoringContext, Game game, int gameTypeId) {
        this.scoringContext = scoringContext;
        this.bettingInfo = BettingGameInfo.of(scoringContext,
                BettingUtil.createBettingGame(scoringContext, game, gameTypeId));
    }

    /**
     * Edit mode wraps existing betting info and clears both flags.
     */
    public SettingContext(ScoringContext scoringContext, BettingGameInfo bettingInfo) {
        isCreateMode = false;
        needSavePreference = false;
        this.scoringContext = scoringContext;
        this.bettingInfo = bettingInfo;
    }

}
