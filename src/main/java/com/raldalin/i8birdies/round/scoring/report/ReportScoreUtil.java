/*
 * Works out per-hole values for the report rows: a game score, money, and a player's combined
 * money. For press games (Pointers, Nassau, Vegas), a hole outside the game's active range returns
 * Integer.MAX_VALUE, which callers read as "show nothing". The range starts at the setting's
 * starting hole. It ends at the setting's ending hole under a manual press, and otherwise at the
 * result's last continuous hole. A negative hole index in getPlayerMoneyTotal stands for the money
 * carried in before play.
 */
package com.raldalin.i8birdies.round.scoring.report;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.NassauSetting;
import com.selvoza.golf.common.bean.domain.game.PointersSetting;
import com.selvoza.golf.common.bean.domain.game.result.RollingStrokeResult;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.raldalin.i8birdies.round.BettingGameInfo;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.ScoringContext;

import java.util.List;

import app.scoring.ui.ScoringUtil;

public class ReportScoreUtil {

    /**
     * Games whose report rows show the stroke cell.
     */
    static final List<Game> moneyGames = Lists.newArrayList(Game.SKINS, Game.POINTERS, Game.NASSAU,
            Game.VEGAS, Game.ROLLING_STROKE, Game.WOLF);
    /**
     * Games whose scores and money are limited to the active hole range.
     */
    static final List<Game> pressGames = Lists.newArrayList(Game.POINTERS, Game.NASSAU, Game.VEGAS);
    static final List<Game> matchGames = Lists.newArrayList(Game.SKINS, Game.POINTERS, Game.VEGAS, Game.NASSAU);

    /**
     * Example: start hole 3, ending hole 8. Holes 0 to 2 and 9 onward return Integer.MAX_VALUE,
     * while holes 3 to 8 return the value from ScoringUtil unchanged. Games outside pressGames
     * always return that value.
     */
    public static int getHoleScore(ScoringContext scoringContext, BettingGameInfo gameInfo, int holeIndex, int playerIndex) {
        int score = ScoringUtil.getHoleGameValue(scoringContext, gameInfo, playerIndex, holeIndex);
        if (pressGames.contains(gameInfo.game)) {
            int endingHoleIndex = isManualPress(gameInfo) ? gameInfo.bettingGame.getBettingGameSetting().getEndingHoleIndex() : gameInfo.gameResult.getLastContinuousHoleIndex();
            if (holeIndex < gameInfo.bettingGame.getBettingGameSetting().getStartingHoleIndex()
                    || holeIndex > endingHoleIndex) {
                score = Integer.MAX_VALUE;
            }
        }
        return score;
    }

    /**
     * Same range rule as getHoleScore, applied to the money the result records for this player and
     * hole.
     */
    public static int getHoleMoney(BettingGameInfo gameInfo, int holeIndex, int playerIndex) {
        int money = gameInfo.gameResult.getMoney(playerIndex, holeIndex);
        if (pressGames.contains(gameInfo.game)) {
            int endingHoleIndex = isManualPress(gameInfo) ? gameInfo.bettingGame.getBettingGameSetting().getEndingHoleIndex() : gameInfo.gameResult.getLastContinuousHoleIndex();
            if (holeIndex < gameInfo.bettingGame.getBettingGameSetting().getStartingHoleIndex()
                    || holeIndex > endingHoleIndex) {
              money = Integer.MAX_VALUE;
            }
        }
        return money;
    }

    /**
     * For index 0 and up, adds each game's raw money at that hole, without the press-range check.
     * For a negative index, adds the before-play money of every Rolling Stroke game. The result is
     * 0 when roundResult is null.
     */
    public static int getPlayerMoneyTotal(ScoringContext context, int holeIndex, int playerIndex) {
        int total = 0;
        if (holeIndex >= 0) {
            List<BettingGameInfo> gameInfos = RoundUtil.getHoleGames(context, holeIndex);
            for (BettingGameInfo info : gameInfos) {
                total += info.gameResult.getMoney(playerIndex, holeIndex);
            }
        } else {
            // process rolling stroke info.
            for (BettingGame bettingGame : context.round.getBettingGames()) {
                if (bettingGame.getGame() == Game.ROLLING_STROKE && context.roundResult != null) {
                    RollingStrokeResult rollingStrokeResult = (RollingStrokeResult) context.roundResult.getGameResult(bettingGame.getLocalId());
                    total += rollingStrokeResult.getMoneyBeforePlay(playerIndex);
                }
            }
        }
        return total;
    }


    /**
     * Only Nassau and Pointers settings carry a press type. Any other game, Vegas included, counts
     * as not manual and so ends at its last continuous hole.
     */
    private static boolean isManualPress(BettingGameInfo gameInfo) {
        GameSetting setting = gameInfo.bettingGame.getBettingGameSetting().getGameSetting();
        GameSetting.PressType pressType = setting instanceof NassauSetting ? ((NassauSetting ) setting).getPressType()  : setting instanceof  PointersSetting? ((PointersSetting ) setting).getPressType() : null;
        return GameSetting.PressType.MANUAL == pressType;
    }
}
