package com.raldalin.i8birdies.util;

import com.selvoza.golf.common.bean.domain.game.GameSettings;
import com.selvoza.golf.common.bean.domain.game.GivingStrokeSetting;

import java.util.List;

/**
 * Adds the round-level giving stroke setting. The per-player setting in the parent is always null
 * here.
 */
public class ScoringUtil$GameSettingsWrap extends ScoringUtil$Games {
    private static final long serialVersionUID = 1;
    public final GivingStrokeSetting givingStrokeSetting;

    public ScoringUtil$GameSettingsWrap(GameSettings gameSettings, int gameStartingHoleIndex, GivingStrokeSetting givingStrokeSetting, List<Integer> group1, List<Integer> orders) {
        super(gameSettings, gameStartingHoleIndex, null, group1, orders);
        this.givingStrokeSetting = givingStrokeSetting;
    }
}
