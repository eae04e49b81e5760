package com.raldalin.i8birdies.round.scorecard;

import com.raldalin.i8birdies.game.GameMeta;
import com.raldalin.i8birdies.round.HoleDisplayHelper;
import com.raldalin.i8birdies.round.RoundData;

import java.util.ArrayList;
import java.util.List;

/** The choices the bets page offers for a round. */
public final class GameTypes {

    private GameTypes() {
    }

    /**
     * The games the round plays, in the order of GameType, followed by TOTAL; a round without
     * bets gets TOTAL alone.
     */
    public static List<GameType> getGameTypes(RoundData round) {
        List<GameType> types = new ArrayList<>();
        for (GameType type : GameType.values()) {
            if (type.gameMeta != null && HoleDisplayHelper.hasGame(round.round, type.gameMeta.game)) {
                types.add(type);
            }
        }
        types.add(GameType.TOTAL);
        return types;
    }

    /** The game of the choice; null for TOTAL. */
    public static GameMeta toGameMeta(GameType type) {
        return type.gameMeta;
    }
}
