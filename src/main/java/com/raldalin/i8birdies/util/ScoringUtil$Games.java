package com.raldalin.i8birdies.util;

import com.selvoza.golf.common.bean.domain.game.GameSettings;
import com.raldalin.i8birdies.manager.GivingStrokeManager$PlayerGivingStrokeSetting;

import java.io.Serializable;
import java.util.List;

/**
 * Holds game settings with start hole, group and order. The lists are stored as passed in, not
 * copied, so later changes to them show here.
 */
public class ScoringUtil$Games
implements Serializable {
    private static final long serialVersionUID = 1;
    public final GameSettings gameSettings;
    public final int gameStartingHoleIndex;
    public final List<Integer> group1;
    public final List<Integer> orders;
    public final GivingStrokeManager$PlayerGivingStrokeSetting playerGivingStrokeSetting;

    public ScoringUtil$Games(GameSettings gameSettings, int gameStartingHoleIndex, GivingStrokeManager$PlayerGivingStrokeSetting playerGivingStrokeSetting, List<Integer> group1, List<Integer> orders) {
        // This runs before any field is assigned.
        com.google.common.base.Preconditions.checkArgument(gameStartingHoleIndex >= 0);
        this.gameSettings = gameSettings;
        this.gameStartingHoleIndex = gameStartingHoleIndex;
        this.group1 = group1;
        this.orders = orders;
        this.playerGivingStrokeSetting = playerGivingStrokeSetting;
    }
}
