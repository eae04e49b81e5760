/*
 * Serializable holder that pairs a game with an optional betting game, that game's result and the
 * round it belongs to. It is assembled through a private builder called by the two of factories.
 * TOTAL and BLANK are sentinel instances whose fields are all null. getName builds a display label
 * from the game's resource and appends a number when the same-game index lookup returns a
 * non-negative value.
 */
package com.raldalin.i8birdies.round;

import app.resources.ResourceIds;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.LocalBettingGameId;
import com.selvoza.golf.common.bean.domain.game.result.GameResult;
import com.selvoza.golf.common.bean.domain.game.result.RoundResult;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.raldalin.i8birdies.util.AppUtil;

import java.io.Serializable;

public class BettingGameInfo implements Serializable {
    /**
     * Both sentinels are built with every field null, and equals is not overridden here, so
     * getName tells them apart only by object identity.
     */
    public static final BettingGameInfo TOTAL = emptyInfo();
    public static final BettingGameInfo BLANK = emptyInfo();

    public final BettingGame bettingGame;

    public final GameResult gameResult;

    public final Game game;

    public Round round;
    /**
     * Caches the index from RoundUtil.indexOfSameGame, with -1 meaning not looked up yet. A lookup
     * that itself returns -1 leaves the value unset, so getName repeats the lookup on its next
     * call.
     */
    private int indexForSameGame = -1;

    public static BettingGameInfo of(Game game) {
        return new BettingGameInfoBuilder().setGame(game).build();
    }

    /**
     * The result is looked up only when both the betting game and the context's round result are
     * non-null; otherwise it stays null. setRound and setBettingGame reject null, so a null
     * bettingGame or context.round throws NullPointerException here.
     */
    public static BettingGameInfo of(ScoringContext context, BettingGame bettingGame) {
        GameResult gameResult = null;
        RoundResult roundResult;
        if(bettingGame != null && (roundResult = context.roundResult) != null){
            gameResult = roundResult.getGameResult(bettingGame.getLocalId());
        }
        return new BettingGameInfoBuilder().setRound(context.round).setBettingGame(bettingGame).setGameResult(gameResult).build();
    }

    private BettingGameInfo(BettingGameInfoBuilder builder) {
        this.round = builder.round;
        this.bettingGame = builder.bettingGame;
        this.gameResult = builder.gameResult;
        this.game = builder.game;
    }

    private static final class BettingGameInfoBuilder {
        public Round round;

        public BettingGame bettingGame;

        public GameResult gameResult;

        public Game game;

        public BettingGameInfoBuilder setGame(Game game) {
            Preconditions.checkNotNull(game);
            this.game = game;
            return this;
        }

        public BettingGameInfoBuilder setRound(Round round) {
            Preconditions.checkNotNull(round);
            this.round = round;
            return this;
        }

        /**
         * Also sets game from the betting game, so the two fields stay consistent. setGame throws
         * if the betting game has no game.
         */
        public BettingGameInfoBuilder setBettingGame(BettingGame bettingGame) {
            Preconditions.checkNotNull(bettingGame);
            this.bettingGame = bettingGame;
            setGame(bettingGame.getGame());
            return this;
        }

        public BettingGameInfoBuilder setGameResult(GameResult gameResult) {
            this.gameResult = gameResult;
            return this;
        }

        public BettingGameInfo build() {
            return new BettingGameInfo(this);
        }

    }

    public String getName() {
        if (BLANK.equals(this)) {
            return "";
        }
        else if (this.equals(TOTAL)) {
            return AppUtil.getString(ResourceIds.total);
        }

        GameResource gameResource = getGameResource();
        if (gameResource == null) {
            throw new RuntimeException("gameResource == null ");
        }
        String bettingGameName = gameResource.name;
        // Example: a lookup result of 1 turns a resource named "Skins" into "Skins 2", while a
        // negative result leaves the name unchanged.
        if (indexForSameGame == -1) {
            indexForSameGame = RoundUtil.indexOfSameGame(bettingGame, round);
        }
        if (indexForSameGame >= 0) {
            bettingGameName += " " + (indexForSameGame + 1);
        }
        return bettingGameName;
    }

    public GameResource getGameResource() {
        Game game = this.game;
        if (game == null) {
            return null;
        }
        return GameResources.getResource(game);
    }

    public LocalBettingGameId geLocalBettingGameId() {
        return bettingGame != null ? bettingGame.getLocalId() : null;
    }

    /**
     * The unchecked cast means a type mismatch surfaces as a ClassCastException where the caller
     * assigns the result, not inside this method.
     */
    @SuppressWarnings("unchecked")
    public <T extends GameResult> T getGameResult() {
        return gameResult != null ? (T) gameResult : null;
    }

    private static BettingGameInfo emptyInfo() {
        return new BettingGameInfoBuilder().build();
    }

}
