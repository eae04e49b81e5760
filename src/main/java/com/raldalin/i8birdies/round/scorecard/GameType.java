package com.raldalin.i8birdies.round.scorecard;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.game.GameMeta;
import com.raldalin.i8birdies.util.AppUtil;

/**
 * A choice of the bets page: one game of the round, or TOTAL for the summary over all of them.
 * desc is the name shown in the game picker and the totals title; betsDesc the game's short name
 * heading its column pair in the totals.
 */
public enum GameType {
    TOTAL(null),
    NASSAU(GameMeta.NASSAU),
    SKINS(GameMeta.SKINS),
    ROLLING_STROKE(GameMeta.ROLLING_STROKE),
    VEGAS(GameMeta.VEGAS),
    POINTERS(GameMeta.POINTERS);

    /** The game of this choice; null for TOTAL. */
    public final GameMeta gameMeta;
    public final String desc;
    public final String betsDesc;

    GameType(GameMeta gameMeta) {
        this.gameMeta = gameMeta;
        this.desc = AppUtil.getString(gameMeta != null ? gameMeta.nameResId : R.string.total);
        this.betsDesc = gameMeta != null ? gameMeta.realName : desc;
    }
}
