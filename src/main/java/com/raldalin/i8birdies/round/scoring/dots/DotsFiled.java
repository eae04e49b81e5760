/*
 * Lists the dot categories and decides whether one player earned a given dot on a hole. Constants
 * made with the one-argument constructor read the locally entered DotsRecord. The four made with
 * false read the per-hole record computed in the DotsResult. Among the local ones, names ending in
 * "PlayerIndex" hold a single winner's player index, and the others are per-player flags looked up
 * by field name.
 */
package com.raldalin.i8birdies.round.scoring.dots;

import app.util2.CollectionUtils;

import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.result.DotsResult;
import com.selvoza.golf.common.bean.domain.round.DotsRecord;

public enum DotsFiled {
    /**
     * Each string is the field name handed to the DotsRecord lookups.
     */
    LONG_DRIVE("longDrivePlayerIndex"), CLOSET_TO_PIN("closestToPinPlayerIndex"), SAND_SAVE("sandSave"), CHIP_IN("chipIn"), ONE_PUTT("onePutt"), GREENIE("greenie"), ARNIE(
            "arnie"), LOWEST_SCORE("lowestScore", false), BIRDIE("birdie",
            false), EAGLE("eagle", false), ACE("ace", false);

    public static final String SUFFIX = "PlayerIndex";
    public final String name;
    public final boolean formDotsRecord;

    private DotsFiled(String name, boolean formDotsRecord) {
        this.name = name;
        this.formDotsRecord = formDotsRecord;
    }

    private DotsFiled(String name) {
        this(name, true);
    }

    /**
     * A missing local or remote record for the hole gives false. The result is used only on the
     * branch for constants built with false.
     */
    public boolean hasDot(BettingGame bettingGame, DotsResult result, int holeIndex, int playerIndex) {
        DotsRecord localRecord = bettingGame.getBettingGameRecord().getDotsRecord(holeIndex);
        if (formDotsRecord) {
            if (localRecord == null) {
                return false;
            }
            if (isPlayerIndexFiled()) {
                // For example, if LONG_DRIVE stores player 2, only playerIndex 2 gets the dot.
                return localRecord.getDotPlayerIndexByFieldName(name) == playerIndex;
            }
            return localRecord.isHasDotByFieldName(playerIndex, name);
        } else {
            DotsResult.ClientDotsRecord remoteRecord = result.getClientDotsRecord(holeIndex);
            if (remoteRecord == null) {
                return false;
            }
            // Only LOWEST_SCORE, BIRDIE, EAGLE and ACE reach this switch, and each has its own
            // case.
            switch (this) {
            case LOWEST_SCORE:
                return remoteRecord.getLowestStrokePlayerIndex() == playerIndex;
            case BIRDIE:
                // A missing flag for this player is treated as false.
                return CollectionUtils.getOrDefault(remoteRecord.getBirdie(), playerIndex, Boolean.FALSE).booleanValue();
            case EAGLE:
                return CollectionUtils.getOrDefault(remoteRecord.getEagle(), playerIndex, Boolean.FALSE).booleanValue();
            case ACE:
                return CollectionUtils.getOrDefault(remoteRecord.getAce(), playerIndex, Boolean.FALSE).booleanValue();
            default:
                return false;
            }
        }
    }

    /**
     * For example, "closestToPinPlayerIndex" is a single-winner field, while "sandSave" is not.
     */
    public boolean isPlayerIndexFiled() {
        return name.endsWith(SUFFIX);
    }
}
