/*
 * Builds the Android views for the betting-game rows of a per-hole score report: a divider, a
 * per-hole result cell, a game header row and per-player cells. getResultView either returns a
 * spacer or a short text summary, picking the text by game type from the game's result object and
 * using the hole money from ReportScoreUtil as a sentinel check. getPlayerCellView returns an
 * empty label for blank rows, and for the total row when the player is in no betting game, and
 * otherwise binds a ReportRowView.CompactRowView. Every view is created fresh against the Activity
 * given to the constructor.
 */
package com.raldalin.i8birdies.round.scoring.report;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import com.raldalin.i8birdies.R;

import app.util.ViewUtils;

import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.NassauSetting;
import com.selvoza.golf.common.bean.domain.game.result.GameResult;
import com.selvoza.golf.common.bean.domain.game.result.NassauResult;
import com.selvoza.golf.common.bean.domain.game.result.PointersResult;
import com.selvoza.golf.common.bean.domain.game.result.SkinsResult;
import com.selvoza.golf.common.bean.domain.game.result.VegasResult;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.raldalin.i8birdies.round.BettingGameInfo;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.scorecard.SideTotalHelper;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DimensionCache;

import com.annimon.stream.Stream;

public class BettingGameViewFactory {
    /**
     * Screen width minus 10dp on each side, times 11/86, computed once when the class loads. For
     * example, 1080px wide at 3x density gives (1080 - 60) * 11 / 86 = 130.46, truncated to 130px.
     * getPlayerCellView uses it as the cell height.
     */
    protected static final int columnWidth =
            (int) ((AppUtil.displayMetrics.widthPixels - AppUtil.dpToPx(10f) * 2) * 11f / 86);

    private Activity activity;

    public BettingGameViewFactory(Activity activity) {
        this.activity = activity;
    }

    public View createDivider() {
        View divider = new View(activity);
        // Full width and a fixed 2px tall, not scaled by density.
        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        divider.setBackgroundColor(AppUtil.getColor(R.color.report_divider));
        return divider;
    }

    public View getResultView(ScoringContext scoringContext, BettingGameInfo bettingGameInfo,
                              int holeIndex) {
        Game game = bettingGameInfo.game;

        // Summary rows, games outside matchGames and the last hole of Vegas/Pointers
        // get an empty spacer instead of a result
        boolean showSpace = bettingGameInfo == BettingGameInfo.TOTAL
                || bettingGameInfo == BettingGameInfo.BLANK
                || !ReportScoreUtil.matchGames.contains(game)
                || (game == Game.VEGAS || game == Game.POINTERS)
                && holeIndex == scoringContext.round.getHoleCount() - 1;

        // Because && binds tighter than ||, the last-hole test applies only to Vegas and Pointers.
        // With 18 holes, a Vegas game at holeIndex 17 gets the 32dp spacer, while Skins at index
        // 17 still gets its text.
        if (showSpace) {
            Space space = new Space(activity);
            space.setMinimumHeight(AppUtil.dpToPx(32f));
            return space;
        }

        GameResult gameResult = bettingGameInfo.gameResult;
        // Integer.MAX_VALUE acts as a sentinel here: Nassau skips its summary, and press games get
        // the placeholder after the switch.
        int holeMoney = ReportScoreUtil
                .getHoleMoney(bettingGameInfo, holeIndex, 0);

        TextView gameResultView = createResultTextView();
        // The returned view stays the plain text view unless Nassau has presses on this hole, in
        // which case it becomes an inflated layout.
        View resultView = gameResultView;

        switch (game) {
            case NASSAU:
                // Breaking here leaves gameResultView without text. The check after the switch may
                // still set the placeholder.
                if (holeMoney == Integer.MAX_VALUE) {
                    break;
                }
                NassauResult nassauResult = (NassauResult) gameResult;
                NassauSetting gameSetting = (NassauSetting) bettingGameInfo.bettingGame
                        .getBettingGameSetting().getGameSetting();
                // A press layout is used only for automatic presses, and only on a hole the result
                // marks as spawning a match.
                boolean hasPresses = (gameSetting.getPressType() == GameSetting.PressType.AUTO)
                        && nassauResult.isSpawnedHole(holeIndex);
                // count the matches that have started by this hole
                int aliveCount = 0;
                for (NassauResult.NassauMatch nm: nassauResult.getNassauMatches()) {
                    // A match counts if it is a default match or has started at or before this
                    // hole. With two default matches and a press starting at index 5, holeIndex 4
                    // gives 2 and holeIndex 5 gives 3.
                    if (nm.isDefault() || nm.getStart() <= holeIndex) {
                        aliveCount++;
                    }
                }
                String summaryString = AppUtil.getFormattedString(R.string.r_game_summary_nassau, aliveCount);
                if (hasPresses) {
                    // Inflated with a null parent, so layout parameters are left to whoever adds
                    // the view.
                    View presetResView = LayoutInflater.from(activity).
                            inflate(R.layout.r_report_matchplay_hole_result_right, null, false);
                    TextView summaryTv = (TextView) ViewUtils.findChildView(presetResView, R.id.otg_score_result);
                    summaryTv.setText(summaryString);
                    resultView = presetResView;
                } else {
                    gameResultView.setText(summaryString);
                }
                break;
            case SKINS: {
                int skins = ((SkinsResult) gameResult).getCarriedSkinsOfHoles(holeIndex);
                // The singular string is used only when exactly one skin is carried. Zero and
                // larger counts use the plural form.
                String skinsStr = AppUtil.getFormattedString(skins == 1
                        ? R.string.r_game_summary_skins_carried_one : R.string.r_game_summary_skins_carried,
                        skins);
                gameResultView.setText(skinsStr);
                break;
            }
            case POINTERS: {
                // Unlike the Nassau and Skins calls, this query passes holeIndex + 1.
                int pressRate = ((PointersResult) gameResult).getPressRate(holeIndex + 1);
                // A rate of 0 is shown as 1, so both 0 and 1 produce the single-rate string and
                // anything above 1 uses the multiplier string.
                if (pressRate == 0) {
                    pressRate = 1;
                }
                String pointerStr = AppUtil.getFormattedString(pressRate <= 1
                        ? R.string.r_game_summary_pointers_one : R.string.r_game_summary_pointers_x,
                        pressRate);
                gameResultView.setText(pointerStr);
                break;
            }
            case VEGAS: {
                    // Also queried with holeIndex + 1. There is no singular case, so every value
                    // uses the multiplier string.
                    int multipliers = ((VegasResult) gameResult).getMultipliers(holeIndex + 1);
                    String vegasStr = AppUtil.getFormattedString(R.string.r_game_summary_vegas_x, multipliers);
                    gameResultView.setText(vegasStr);
                }
                break;
            default:
                break;
        }

        // Runs after the switch, so the placeholder replaces any text set there. It targets
        // gameResultView, which is the view returned in the sentinel case because Nassau breaks
        // before inflating its press layout.
        if (holeMoney == Integer.MAX_VALUE
                && ReportScoreUtil.pressGames.contains(game)) {
            gameResultView.setText(R.string.common_placeholder);
        }

        return resultView;
    }

    public View getSummaryView(BettingGameInfo bettingGameInfo) {
        final ReportRowView.GameHeaderRowView rowView = new ReportRowView.GameHeaderRowView(activity);
        rowView.bindGame(bettingGameInfo);
        return rowView.getView();
    }

    public View getPlayerCellView(ScoringContext scoringContext,
                                  BettingGameInfo bettingGameInfo, int holeIndex, int position) {
        final ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BettingGameViewFactory.columnWidth);
        // The total row shows an empty cell only when this player index is absent from every
        // betting game's player list. Otherwise it falls through to the compact row like a normal
        // game.
        if (bettingGameInfo == BettingGameInfo.TOTAL) {
            // If the player has no betting game, show empty cell; otherwise show the score
            boolean noGame = !Stream.of(RoundUtil.getBettingGameInfos(scoringContext))
                    .anyMatch(g -> g.bettingGame.getBettingGameSetting().getPlayerIndexes()
                            .contains(position));
            if (noGame) {
                View emptyCell = SideTotalHelper.inflateLabel(activity);
                emptyCell.setLayoutParams(layoutParams);
                return emptyCell;
            }
        } else if (bettingGameInfo == BettingGameInfo.BLANK) {
            View emptyCell = SideTotalHelper.inflateLabel(activity);
            emptyCell.setLayoutParams(layoutParams);
            return emptyCell;
        }

        ReportRowView.CompactRowView compactRowView = new ReportRowView.CompactRowView(activity);
        compactRowView.bind(scoringContext, bettingGameInfo, holeIndex, position);
        compactRowView.getView().setLayoutParams(layoutParams);
        return compactRowView.getView();
    }

    /**
     * Text size is in raw pixels from DimensionCache. The text has 16dp of left padding and is
     * vertically centred and left-aligned, with a 0.8 line-spacing multiplier to pack wrapped
     * lines tighter.
     */
    public TextView createResultTextView() {
        final TextView tv = new TextView(activity);
        tv.setTextColor(AppUtil.getColor(R.color.textDefault));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionCache.dimension10);
        tv.setPadding(AppUtil.dpToPx(16f), 0, 0, 0);
        tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tv.setLineSpacing(0, 0.8f);
        return tv;
    }
}
