/*
 * Feeds a RecyclerView showing Nassau betting-game results hole by hole. The constructor turns the
 * round's played holes into rowKeys, one row per hole plus a summary row after the front-nine end
 * hole and after the last hole. For each summary, it picks the last in-game hole scored by the
 * game's players before the first unscored one. At bind time, each row resolves its key to a hole
 * index and adds one pooled match cell per Nassau match. Each cell is coloured from team 1's
 * points at that hole.
 */
package app.nassau.scorecard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.ViewIds;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.game.result.NassauResult;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.raldalin.i8birdies.MyApplication;
import com.raldalin.i8birdies.round.BettingGameInfo;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.view.ViewPool;

import app.scoring.ui.ScoringUtil;
import app.util.ViewUtils;
import app.util2.CollectionUtils;

import java.util.Collections;
import java.util.List;

public class NassauScorecardAdapter extends RecyclerView.Adapter<NassauScorecardAdapter.NassauRowHolder> {
    private final static int columnWidth = MyApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.nassauCellWidth);
    private final static int cellHeight = MyApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.nassauCellHeight);

    /**
     * Pool factory for match cells sized to the fixed column width and cell height; create reads
     * inflater only when called.
     */
    private final static ViewPool.ViewFactory viewFactory = new ViewPool.ViewFactory() {
        @Override
        public View create() {
            View matchView = inflater.inflate(R.layout.nassauMatchCell, null, false);
            matchView.setLayoutParams(new LinearLayout.LayoutParams(getCellWidth(), cellHeight));
            return matchView;
        }

        @Override
        public int getPoolSize() {
            return 100;
        }
    };

    private final static LayoutInflater inflater = LayoutInflater.from(MyApplication.getInstance());
    private final static int winColor = MyApplication.getInstance().getResources().getColor(R.color.winText);
    private final static int loseColor = MyApplication.getInstance().getResources().getColor(R.color.loseText);
    private final static int winBackground = R.drawable.nassauWinBackground;
    private final static int loseBackground = R.drawable.nassauLoseBackground;
    private final static int tieBackground = R.drawable.nassauTieBackground;

    private Round round;
    private BettingGameInfo bettingGame;

    /**
     * Hole number minus one of the starting hole, matched against each row's hole number minus
     * one; it stays 0 if the starting hole is not among the played holes.
     */
    private int startingRow;

    /**
     * Each entry is a hole index into holeInfos, or -1 for the front-nine summary and -2 for the
     * back-nine summary.
     */
    private final List<Integer> rowKeys = Lists.newArrayList();
    private List<NassauResult.NassauMatch> nassauMatches;

    private int frontNineRow; // hole shown on the front9 summary row
    private int backNineRow; // hole shown on the back9 summary row


    public NassauScorecardAdapter(BettingGameInfo bettingGameInfo) {
        this.bettingGame = bettingGameInfo;
        round = bettingGameInfo.round;
        nassauMatches = ((NassauResult) bettingGameInfo.gameResult).getNassauMatches();
        ViewPool.INSTANCE.register(viewFactory);

        frontNineRow = -1;
        backNineRow = -1;


        List<HoleInfo> holeInfos = round.getHoleInfos();
        List<HoleInfo> playedHoles = ScoringUtil.getPlayedHoles(round);

        /****  begin prepare data ****/

        boolean eighteenHoles = ScoringUtil.isEighteenHoles(round);
        int outEndIndex = ScoringUtil.getOutEndIndex(round);
        int lastHoleIndex = ScoringUtil.getLastHoleIndex(round, playedHoles, holeInfos);

        List<Integer> frontNine = null, backNine = null;

        if (outEndIndex >= 0) {
            frontNine = Lists.newArrayList();

            // For eighteen holes, the first nine played holes form the front nine; otherwise all
            // played holes do. Their holeInfos indices are then sorted.
            int limit = eighteenHoles ? 8 : playedHoles.size() - 1;

            for (int i = 0; i <= limit; ++i) {
                int index = holeInfos.indexOf(playedHoles.get(i));
                frontNine.add(index);
            }
            Collections.sort(frontNine);
        }
        // The back nine is every holeInfos index not in frontNine, or all of them when there is no
        // front nine.
        if (lastHoleIndex >= 0) {
            backNine = Lists.newArrayList();
            for (int i = 0; i <= holeInfos.size() - 1; ++i) {
                if (frontNine == null || !frontNine.contains(i)) {
                    backNine.add(i);
                }
            }
        }

        /****  end prepare data ****/

        for (HoleInfo holeInfo : playedHoles) {
            int holeIndex = holeInfos.indexOf(holeInfo);
            int holeNumberInRoundOrder = RoundUtil.getHoleNumber(round, holeIndex);
            rowKeys.add(holeIndex);
            // The starting hole's row gets the highlight in onBindViewHolder.
            if (holeIndex == bettingGameInfo.bettingGame.getBettingGameSetting().getStartingHoleIndex()) {
                startingRow = holeNumberInRoundOrder - 1;
            }

            // Only the front-nine end hole and the last hole are followed by a summary row.
            if (holeIndex != outEndIndex && holeIndex != lastHoleIndex) {
                continue;
            }

            // If outEndIndex equals lastHoleIndex, only a -2 row is added. The search then uses
            // frontNine, and both frontNineRow and backNineRow receive the result.
            int summaryRowKey = holeIndex == lastHoleIndex ? -2 : -1; //front9 or back9
            rowKeys.add(summaryRowKey);


            int holeToSearch = 0;
            List<Integer> holesToSearch = holeIndex == outEndIndex ? frontNine : backNine; // last game hole of this half before the first one failing the player check

            // The search skips holes that are not in the game and stops at the first in-game hole
            // not scored by the players. For example, with holes 0..8 all in game and 0..4 scored,
            // it stops at 5 and keeps 4. If nothing qualifies, it keeps 0.
            if (!CollectionUtils.isEmpty(holesToSearch)) {
                for (Integer hole : holesToSearch) {
                    if (RoundUtil.isHoleInGame(bettingGameInfo.bettingGame, hole)) {
                        if (RoundUtil.isHoleScoredByPlayers(round, hole,
                                bettingGameInfo.bettingGame.getBettingGameSetting().getPlayerIndexes())) {
                            holeToSearch = hole;
                        } else {
                            break;
                        }
                    }
                }
            }


            if (holeIndex == lastHoleIndex) {
                backNineRow = holeToSearch;
            }
            if (holeIndex == outEndIndex) {
                frontNineRow = holeToSearch;
            }
        }

    }

    static int getCellWidth() {
        return columnWidth;
    }


    static class NassauRowHolder extends RecyclerView.ViewHolder {
        View highlight;

        TextView label;

        LinearLayout matchContainer;

        public NassauRowHolder(View itemView) {
            super(itemView);

            highlight = ViewUtils.findChildView(itemView, ViewIds.startingHoleMarker);
            label = (TextView) ViewUtils.findChildView(itemView, ViewIds.rowLabel);
            matchContainer = (LinearLayout) ViewUtils.findChildView(itemView, ViewIds.matchContainer);
        }
    }

    /**
     * Adds exactly one cell per call, even when it stays blank, so each match occupies one cell in
     * the row.
     */
    private void bindMatchCell(LinearLayout container, NassauResult.NassauMatch match, int rowIndex) {
        View matchCell = ViewPool.INSTANCE.acquire(viewFactory);

        if (matchCell == null) {
            matchCell = inflater.inflate(R.layout.nassauMatchCell, container, false);
        }
        // A pooled cell may still be attached to an earlier row; a view cannot be added while it
        // has another parent.
        if (matchCell.getParent() != null)
            ((ViewGroup) matchCell.getParent()).removeView(matchCell);

        container.addView(matchCell);
        TextView score = matchCell.findViewById(ViewIds.matchScore);
        View bc = matchCell.findViewById(ViewIds.matchBackground);

        // A missing match, or one that starts after this hole, leaves the cell blank.
        if (match == null || match.getStart() > rowIndex) {
            return;
        }

        int press = match.getTeam1PointByRoundHoleIndex(rowIndex);

        // With no lead, holes after the match end show the final result from match.getEnd(); holes
        // before the end show the tie background.
        if (press == 0) {
            if (rowIndex > match.getEnd()) {
                int finalPress = match.getTeam1PointByRoundHoleIndex(match.getEnd());
                bc.setBackgroundResource(finalPress > 0 ? winBackground : finalPress < 0 ? loseBackground : tieBackground);
            } else
                bc.setBackgroundResource(tieBackground);
            return;
        }

        // Shows the size of the lead with team 1's win or lose colour; for example, press=-2 shows
        // "2" in loseColor on loseBackground.
        score.setText(String.valueOf(Math.abs(press)));
        score.setTextColor(press > 0 ? winColor : loseColor);
        bc.setBackgroundResource(press > 0 ? winBackground : loseBackground);
    }

    @Override
    public void onBindViewHolder(NassauRowHolder viewHolder, int position) {
        int rowKey = rowKeys.get(position);
        // Summary rows keep -1 or -2 here, so i-1 can never equal startingRow, which is at least
        // 0.
        int i = rowKey >= 0 ? RoundUtil.getHoleNumber(round, rowKey) : rowKey;

        viewHolder.highlight.setVisibility(i - 1 == startingRow ? View.VISIBLE : View.GONE);
        viewHolder.matchContainer.removeAllViews();

        if (rowKey < 0) {
            viewHolder.label.setText(rowKey == -1 ? R.string.frontNine : R.string.backNine);
            // A summary row switches to its chosen hole; if no hole was set, it stays -1 and the
            // row shows only its label.
            rowKey = rowKey == -1 ? frontNineRow : backNineRow;
            if (rowKey < 0)
                return;
        } else {
            viewHolder.label.setText(String.valueOf(i));
        }

        // Holes past the result's last continuous hole index get no match cells.
        if (rowKey > bettingGame.gameResult.getLastContinuousHoleIndex())
            return;

        for (NassauResult.NassauMatch match : nassauMatches) {
            bindMatchCell(viewHolder.matchContainer, match, rowKey);
        }
    }

    @Override
    public NassauRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.nassauScorecardRow, viewGroup, false);
        return new NassauRowHolder(rowView);
    }

    @Override
    public int getItemCount() {
        return rowKeys.size();
    }
}
