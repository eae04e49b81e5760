/*
 * Holds one row of the hole report, inflated from report_rows, with cells for the player, strokes,
 * Vegas score, game detail and money. bind fills the row for one player, game and hole. It gets
 * press-limited scores and money from ReportScoreUtil and returns early for the combined money
 * total. CompactRowView shrinks every text cell. GameHeaderRowView reuses the same cells as column
 * titles for a given game, so the headers and the data rows line up.
 */
package com.raldalin.i8birdies.round.scoring.report;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources.IdRes;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;

import app.util.ClickCallback;
import app.util.ViewUtils;
import app.util2.CollectionUtils;

import activityresult.RoundUtilKt;

import app.scoring.ui.ScoringUtil;

import com.selvoza.framework.view.BaseViewHolder;
import com.selvoza.golf.common.bean.domain.game.TargetsSetting;
import com.selvoza.golf.common.bean.domain.game.result.VegasResult;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.raldalin.i8birdies.round.BettingGameInfo;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.StrokeTextView;
import com.raldalin.i8birdies.round.scoring.selftarget.TargetMeta;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DimensionCache;

import com.raldalin.i8birdies.R;

import avatar.AvatarLoader;

import java.util.Set;

public class ReportRowView extends BaseViewHolder {

    public TextView playerNameView;
    public StrokeTextView strokeView ;
    public TextView vegasView, detailView, totalView;
    /**
     * Tinted background, shown only for team games, that marks which team the player is on.
     */
    public View highlightView;

    /**
     * Looks the cells up in the inflated layout. The stroke cell uses the small style with the
     * default typeface.
     */
    public ReportRowView(Context context) {
        super(context);
        highlightView = findView(ViewIds.highlight_background);
        playerNameView = (TextView) findView(ViewIds.player_name_cell);
        strokeView = (StrokeTextView) findView(ViewIds.stroke_cell);
        strokeView.setStyle(StrokeTextView.Style.SMALL);
        strokeView.scoreText.setTypeface(Typeface.DEFAULT);
        vegasView = (TextView) findView(ViewIds.vegas_cell);
        detailView = (TextView) findView(ViewIds.score_cell);
        totalView = (TextView) findView(ViewIds.total_cell);
    }

    /**
     * Order matters: the team tint and name are set first, then either the money-total branch
     * returns early or the game cells follow. A value of Integer.MAX_VALUE from ReportScoreUtil
     * leaves that cell as it was.
     */
    public void bind(ScoringContext scoringContext, BettingGameInfo gameInfo, int holeIndex, int playerIndex) {
        boolean isTeamGame = RoundUtil.isTeamGame(gameInfo);
        highlightView.setVisibility(isTeamGame ? View.VISIBLE : View.GONE);
        if (isTeamGame) {
            // Team 1 comes from the game setting, except for Vegas, which takes the team 1
            // recorded in the result for this hole. Players in team 1 get team_one and all others
            // get team_two.
            Set<Integer> members = gameInfo.bettingGame.getBettingGameSetting().getTeam1();
            if (gameInfo.game == Game.VEGAS) {
                VegasResult vegasResult = (VegasResult) gameInfo.getGameResult();
                members = vegasResult.getTeam1(holeIndex);
            }
            boolean firstTeam = members.contains(playerIndex);
            highlightView.setBackgroundResource(firstTeam ? R.color.team_one : R.color.team_two);
        }

        // playerId is null when the index is past the player list. A hidden player shows a
        // placeholder name instead of loading the avatar.
        PlayerId playerId = CollectionUtils.getOrDefault(scoringContext.round.getPlayerIds(), playerIndex, null);
        if (RoundUtilKt.isRoundPlayerHidden(scoringContext.round, playerIndex, playerId)) {
            playerNameView.setText(StringIds.hidden_player);
        } else {
            AvatarLoader.load(null, playerNameView, playerId);
        }
        // Combined money: the stroke cell shows money before this hole, the detail cell shows this
        // hole's money and the total cell shows their sum. On hole 0 only index -1, the money
        // carried in before play, counts as before. Example at hole 2: before is the sum of
        // indexes -1, 0 and 1, say 5+10-3=12. Hole money of 4 gives a total of 16, shown with a
        // leading "+" because it is positive.
        if (BettingGameInfo.TOTAL == gameInfo) {
            int holeTotal = ReportScoreUtil.getPlayerMoneyTotal(scoringContext, holeIndex, playerIndex);
            int beforeTotal = 0;
            if (holeIndex - 1 < 0) {
                beforeTotal = ReportScoreUtil.getPlayerMoneyTotal(scoringContext, holeIndex - 1, playerIndex);
            } else {
                // index -1 adds the money carried in before play
                for (int i = -1; i <= holeIndex - 1; i++) {
                    beforeTotal += ReportScoreUtil.getPlayerMoneyTotal(scoringContext, i, playerIndex);
                }
            }
            int total = holeTotal + beforeTotal;
            strokeView.setText((beforeTotal > 0 ? "+" : "") + RoundUtil.formatMoney(beforeTotal));
            AvatarLoader.setMoneyText(detailView, holeTotal, true);
            totalView.setText((total > 0 ? "+" : "") + RoundUtil.formatMoney(total));
            return;
        }
        Game game = gameInfo.game;
        // holeIndex must be a valid index into the round's hole infos, or get throws.
        HoleInfo holeInfo = scoringContext.round.getHoleInfos().get(holeIndex);
        HoleRecord holeRecord = scoringContext.round.getHoleRecord(holeIndex);
        // Only games in moneyGames show the stroke cell.
        boolean hasStroke = ReportScoreUtil.moneyGames.contains(game);
        strokeView.setVisibility(hasStroke ? View.VISIBLE : View.GONE);

        if (hasStroke) {
            int stroke = holeRecord.getStroke(playerIndex);
            // Par follows the player's tee gender, defaulting to MALE when no gender is recorded
            // at that index. The score is shown only once a stroke above zero is recorded.
            Gender gender = CollectionUtils.getOrDefault(scoringContext.round.getTeeGenders(), playerIndex, Gender.MALE);
            int par = gender == Gender.FEMALE ? holeInfo.getLadiesPar() : holeInfo.getMenPar();
            int giving = ScoringUtil.getGivingStrokeAt(scoringContext, gameInfo, playerIndex, holeIndex);
            strokeView.setScoreAndPar(stroke, par);
            strokeView.setGivingStroke(giving);
            strokeView.setShowView(stroke > 0);
        }

        vegasView.setVisibility(Game.VEGAS == game ? View.VISIBLE : View.GONE);
        if (Game.VEGAS == game) {
            // The Vegas score is shown only up to the last continuous hole of the result; later
            // holes leave the cell blank.
            if (holeIndex <= gameInfo.gameResult.getLastContinuousHoleIndex()) {
                VegasResult vegasResult = (VegasResult) gameInfo.getGameResult();
                int vegasScore = vegasResult.getPlayerVegasScore(playerIndex, holeIndex);
                vegasView.setText(String.valueOf(vegasScore));
            } else {
                vegasView.setText("");
            }
        }
        int score = ReportScoreUtil.getHoleScore(scoringContext, gameInfo, holeIndex, playerIndex);
        if (score != Integer.MAX_VALUE) {
            if (gameInfo.game == Game.WOLF) {
                // The wolf roller is hidden when the wolf score is negative, and its value is then
                // set to 0.
                int wolfScore = RoundUtil.getWolfScore(gameInfo, holeIndex, playerIndex);
                getIViewHelper().setVisible(ViewIds.wolf_score_roller, wolfScore >= 0)
                        .setValue(ViewIds.wolf_score_roller, wolfScore >=0 ? wolfScore : 0);
            }
            // The width is reset on every bind so that only Nassau rows, which show a label and
            // the score on two lines, stretch to full width.
            detailView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (gameInfo.game == Game.NASSAU) {
                detailView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                detailView.setText(AppUtil.getString(StringIds.nassau_points_label) + "\n" + score);
            } else if (gameInfo.game == Game.TARGETS) {
                TargetsSetting setting = (TargetsSetting) gameInfo.bettingGame.getBettingGameSetting().getGameSetting();
                // Shows points against the player's own target, for example 3 of 5 as "3/5". The
                // target list is read at playerIndex.
                String targetText = score + "/" + setting.getTargets().get(playerIndex);
                detailView.setText(targetText);
            } else {
                ScoringUtil.setPointsText(detailView, score, gameInfo.game);
            }
        }
        int money = ReportScoreUtil.getHoleMoney(gameInfo, holeIndex, playerIndex);
        if (money != Integer.MAX_VALUE) {
            AvatarLoader.setMoneyText(totalView, money, true);
        }
    }

    /**
     * Inflated without a parent; the caller adds the view to its container.
     */
    @Override
    protected View createView(Context context) {
        return LayoutInflater.from(context).inflate(LayoutIds.report_rows, null,
                false);
    }

    /**
     * Every TextView in the row is set to the dimension10 pixel size with 0.8 line spacing. The
     * stroke score text is sized on its own to match.
     */
    static final class CompactRowView extends ReportRowView {

        public CompactRowView(Context context) {
            super(context);
            ViewUtils.forEachView(convertView, TextView.class, new ClickCallback<TextView>() {
                @Override
                public void accept(TextView view) {
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionCache.dimension10);
                    view.setLineSpacing(0f, .8f);
                }
            });

            strokeView.setScoreTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionCache.dimension10);
        }
    }

    /**
     * Fixed 32dp tall, with every text cell at the dimension7 pixel size.
     */
    static final class GameHeaderRowView extends ReportRowView {

        public GameHeaderRowView(Context context) {
            super(context);
            convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.dpToPx(32.0F)));
            ViewUtils.forEachView(convertView, TextView.class, new ClickCallback<TextView>() {
                @Override
                public void accept(TextView view) {
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionCache.dimension7);
                }
            });
        }

        /**
         * Sets the player, stroke and money titles first. A null game means the combined total,
         * whose titles "before hole", "hole" and "total" match the columns filled by bind's total
         * branch. Games not listed in the switch keep those defaults and an unchanged detail
         * title. DOTS, MANUAL_POINTS and TARGETS hide the stroke column, which fits their absence
         * from moneyGames.
         */
        public void bindGame(final BettingGameInfo info) {
            Game game = info.game;
            convertView.setBackgroundResource(IdRes.report_header_background);
            playerNameView.setText(StringIds.header_player);
            strokeView.setText(StringIds.header_stroke);
            totalView.setText(StringIds.header_money);
            if (game == null) {
                strokeView.setText(StringIds.header_before_hole);
                detailView.setText(StringIds.header_hole);
                totalView.setText(StringIds.header_total);
                return;
            }
            switch (game) {
                case VEGAS:
                    vegasView.setText(StringIds.header_vegas);
                    vegasView.setVisibility(View.VISIBLE);
                    detailView.setText(StringIds.header_points);
                    break;
                case WOLF:
                    detailView.setText(StringIds.header_wolf);
                    break;
                case SKINS:
                    detailView.setText(StringIds.header_skins);
                    break;
                case POINTERS:
                    detailView.setText(StringIds.header_pointers);
                    break;
                case NASSAU:
                    detailView.setText(StringIds.header_nassau);
                    break;
                case DOTS:
                    detailView.setText(StringIds.header_dots);
                    strokeView.setVisibility(View.GONE);
                    break;
                case MANUAL_POINTS:
                    detailView.setText(StringIds.header_points);
                    strokeView.setVisibility(View.GONE);
                    break;
                case TARGETS:
                    // The header names the target type, as the selector menu does.
                    TargetsSetting setting = (TargetsSetting) info.bettingGame.getBettingGameSetting().getGameSetting();
                    detailView.setText(AppUtil.getFormattedString(StringIds.header_targets_format, TargetMeta.of(setting.getTargetType()).nameText) );
                    strokeView.setVisibility(View.GONE);
                    break;
                case ROLLING_STROKE:
                    detailView.setText(StringIds.header_rolling_stroke);
                    break;
            }

        }
    }
}
