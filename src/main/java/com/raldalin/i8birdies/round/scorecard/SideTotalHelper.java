/*
 * Holds static helpers for the side-total column: the spacer row height, a check for dots on a
 * hole, and a test for which games get a trailing spacer row.
 */
package com.raldalin.i8birdies.round.scorecard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.resources.LayoutRes;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.result.DotsResult;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.raldalin.i8birdies.round.BettingGameInfo;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.util.AppUtil;

import java.util.List;
import java.util.Set;

public class SideTotalHelper {
    /**
     * Converted from dp to pixels once, when the class loads.
     */
    static final int SPACER_HEIGHT = AppUtil.dpToPx(24.0F);

    private static final List<Game> SCORED_GAMES = Lists.newArrayList(Game.POINTERS, Game.VEGAS, Game.SKINS);

    public static View inflateLabel(Context context) {
        // The layout is inflated with no parent, so layout params declared on its root are not
        // applied.
        return LayoutInflater.from(context).inflate(LayoutRes.side_total_label, null);
    }

    /**
     * Returns true if any player in the game's player set has positive dots on holeIndex. It
     * returns false when there is no round result or no result for this game. The result is cast
     * to DotsResult, so callers should pass only games whose result is of that type.
     */
    public static boolean hasDotsResult(ScoringContext scoringContext, BettingGame game, int holeIndex) {
        final Set<Integer> playerIndexes = game.getBettingGameSetting().getPlayerIndexes();
        final DotsResult gameResult = scoringContext.roundResult == null
                ? null
                : (DotsResult) scoringContext.roundResult.getGameResult(game.getLocalId());
        if (gameResult != null) {
            for (int i = 0; i < scoringContext.round.getPlayerCount(); ++i) {
                if (playerIndexes.contains(i) && gameResult.getDots(i, holeIndex) > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean isScoredGame(BettingGameInfo bettingGameInfo) {
        // A null info is passed on as a null game, which the list of POINTERS, VEGAS and SKINS
        // does not contain, so the result is false.
        return SCORED_GAMES.contains(bettingGameInfo == null ? null : bettingGameInfo.game);
    }
}
