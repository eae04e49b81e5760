package com.raldalin.i8birdies.view.statistics;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.raldalin.i8birdies.MyApplication;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.CollectionUtil;

import java.util.List;

/**
 * Helpers of the statistics charts: the current player's values of a round, colour blending and
 * layout.
 */
public final class ChartUtil {
    /** The screen width, in dp, the chart sizes are laid out for. */
    private static final float BASE_WIDTH_DP = 360f;

    private ChartUtil() {
    }

    /** The round with the given server id, or null when the list holds none. */
    public static Round findRoundById(List<Round> rounds, RoundId roundId) {
        if (CollectionUtil.isEmpty(rounds) || roundId == null) {
            return null;
        }
        for (Round round : rounds) {
            if (round != null && roundId.equals(round.getId())) {
                return round;
            }
        }
        return null;
    }

    /** The current player's total strokes in the round; 0 when the player is not in it. */
    public static int getScore(Round round) {
        int playerIndex = round.getPlayerIndex(UserManager.instance.getPlayerId());
        return playerIndex >= 0 ? round.getTotalStrokes(playerIndex) : 0;
    }

    /** The coins the current player won (positive) or lost (negative) in the round. */
    public static int getWinLoss(Round round) {
        int playerIndex = round.getPlayerIndex(UserManager.instance.getPlayerId());
        List<Integer> winLoses = round.getMoneyWinLoses();
        Integer value = playerIndex >= 0 ? CollectionUtil.getOrDefault(winLoses, playerIndex, null) : null;
        return value != null ? value : 0;
    }

    /**
     * A round counts for a player once it is over for them: the owner's when it is finished,
     * another player's when they confirmed it.
     */
    public static boolean isFinishedByPlayer(Round round, PlayerId playerId) {
        if (round.getOwnerId() != null && round.getOwnerId().equals(playerId)) {
            return round.isFinished();
        }
        return round.isPlayerConfirmed(playerId);
    }

    /** The rounds the current player finished, in the given order. */
    public static List<Round> filterRounds(List<Round> rounds) {
        List<Round> result = Lists.newArrayList();
        if (CollectionUtil.isEmpty(rounds)) {
            return result;
        }
        PlayerId playerId = UserManager.instance.getPlayerId();
        for (Round round : rounds) {
            if (round != null && isFinishedByPlayer(round, playerId)) {
                result.add(round);
            }
        }
        return result;
    }

    /** Rounds to one decimal: 3.46 gives 3.5. */
    public static float roundValue(float value) {
        return Math.round(value * 10f) / 10f;
    }

    /** The screen width against the width the chart sizes are laid out for. */
    public static float getScaleFactor() {
        DisplayMetrics metrics = ViewHelper.getDisplayMetrics(MyApplication.getInstance());
        return metrics.widthPixels / metrics.density / BASE_WIDTH_DP;
    }

    /** Mixes two colours channel by channel; fraction 0 gives from, 1 gives to. */
    public static ChartColor blend(ChartColor from, ChartColor to, float fraction) {
        float f = Math.max(0f, Math.min(1f, fraction));
        int a = Math.round(from.getAlpha() + (to.getAlpha() - from.getAlpha()) * f);
        int r = Math.round(from.getRed() + (to.getRed() - from.getRed()) * f);
        int g = Math.round(from.getGreen() + (to.getGreen() - from.getGreen()) * f);
        int b = Math.round(from.getBlue() + (to.getBlue() - from.getBlue()) * f);
        return new ChartColor((a << 24) | (r << 16) | (g << 8) | b);
    }

    public static void setTopMargin(View view, int topMargin) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = topMargin;
            view.setLayoutParams(params);
        }
    }
}
