package com.raldalin.i8birdies.game.result;

import com.selvoza.golf.common.bean.domain.game.GameSettings;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;

import java.util.List;

/**
 * Works out a round's game results into a GameResult: the round-wide figures first, then one
 * GameDetail for each game of the round that has a processor here.
 */
public class GameResultCalculator {

    public static final GameResultCalculator instance = new GameResultCalculator();

    private GameResultCalculator() {
    }

    /** Fills gameResult in place for the round (and its tournament, null outside one). */
    public void calculate(Round round, Tournament tournament, GameResult gameResult) {
        gameResult.clearGameDetails();
        gameResult.onRoundUpdated(round, tournament);
        // The unbroken run of finished holes from the game's first hole (Match scores only those).
        int lastContinuityHole = -1;
        for (int i = round.getGameStartingHoleIndex(); i < round.getHoleCount()
                && round.getHoleRecord(i).isFinished(Round.RoundType.NORMAL); i++) {
            lastContinuityHole = i;
        }
        gameResult.setLastContinutyGameHoleIndex(lastContinuityHole);
        GameSettings gameSettings = round.getGameSettings();
        List<Game> games = gameSettings == null ? null : gameSettings.getGames();
        if (games == null) {
            return;
        }
        for (Game game : games) {
            GameProcessor processor = createProcessor(round, game);
            if (processor != null) {
                gameResult.addGameDetail(game, processor.process(gameResult));
            }
        }
    }

    /** The processor of the game, or null for a game scored elsewhere. */
    private static GameProcessor createProcessor(Round round, Game game) {
        switch (game) {
            case NASSAU:
                return new NassauProcessor(round);
            case POINTERS:
                return new PointersProcessor(round);
            case ROLLING_STROKE:
                return new RollingStrokeProcessor(round);
            default:
                return null;
        }
    }
}
