/*
 * Lists the games a round can be played with, each carrying three fixed flags: head-to-head
 * support, team support and stroke-giving support. needGameRecord picks out the games that need a
 * game record. ONER is deprecated but still a usable constant.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;

public enum Game {

    UNKNOWN(false, false, false),

    SKINS(true, true, true),
    ROLLING_STROKE(true, false, false),

    POINTERS(false, true, true),
    VEGAS(false, true, true),

    NASSAU(false, true, true),

    DOTS(true, false, false),

    @Deprecated
    @DeprecatedSince(12)
    ONER(true, true, false),

    @Since(clientVersion = ClientVersion.VERSION_5_6)
    MANUAL_POINTS(true, true, false),
    /**
     * target game
     */
    @Since(clientVersion = ClientVersion.VERSION_5_6)
    TARGETS(true, false, false),

    /**
     * Wolf game
     */
    @Since(clientVersion = ClientVersion.VERSION_6_4)
    WOLF(true, false, true),

    @Since(clientVersion = ClientVersion.VERSION_11_9)
    SIXES(false, true, true),
    ;

    /**
     * Public final fields that are read directly; the constructor sets them from each constant's
     * arguments in this order.
     */
    public final boolean supportHeadToHead;
    public final boolean supportTeam;
    public final boolean supportGivingStroke;

    Game(boolean supportHeadToHead, boolean supportTeam, boolean supportGivingStroke) {
        this.supportHeadToHead = supportHeadToHead;
        this.supportTeam = supportTeam;
        this.supportGivingStroke = supportGivingStroke;
    }

    /**
     * True only for POINTERS, NASSAU, DOTS, MANUAL_POINTS and WOLF; every other constant and null
     * give false.
     */
    public static boolean needGameRecord(Game game) {
        return game == Game.POINTERS
                || game == Game.NASSAU
                || game == Game.DOTS
                || game == MANUAL_POINTS
                || game == WOLF;
    }
}
