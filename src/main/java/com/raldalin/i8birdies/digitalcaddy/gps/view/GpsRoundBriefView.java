/*
 * A compact card with three readings for one player: strokes on a hole against par, hole win/loss,
 * and the running score relative to par. bind fills it from a SharedHole prepared by the caller.
 * bindRound computes the values itself from a round's scores for the current user. Both paths go
 * through the same three setters, which choose the text and colour for zero, positive and negative
 * values.
 */
package com.raldalin.i8birdies.digitalcaddy.gps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalin.i8birdies.R;
import app.util.ViewUtils;

import com.selvoza.golf.common.bean.domain.play.SharedHole;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.round.ScoringContext;

import java.util.List;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.StrokeTextView;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DimensionCache;

public class GpsRoundBriefView extends LinearLayout {

    private StrokeTextView strokeScoreView;
    private TextView winLossView;
    private TextView roundScoreView;

    public GpsRoundBriefView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Drawn off screen (e.g. onto a shared photo): no layout attributes. */
    public GpsRoundBriefView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.gpsRoundBrief, this);

        strokeScoreView = ViewUtils.findChildView(this, R.id.roundBriefStrokes);
        winLossView = ViewUtils.findChildView(this, R.id.roundBriefWinLoses);
        roundScoreView = ViewUtils.findChildView(this, R.id.roundBriefScore);

        strokeScoreView.setStyle(StrokeTextView.Style.WHITE_36x36);
        strokeScoreView.setTextColor(R.color.neutralText);
        strokeScoreView.setScoreTextSize(0, DimensionCache.briefScoreTextSize);

        setBackgroundResource(R.drawable.roundBriefBackground);

        // The padding is 10 dp on every side, converted to pixels for the context's density.
        int paddingGap = ViewUtils.dpToPx(context, 10.0F);
        setPadding(paddingGap, paddingGap, paddingGap, paddingGap);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    private void setHoleWinLoss(int holeWinLoss, boolean hasHoleWinLoses) {
        // Positive values get a leading plus; others appear as RoundUtil formats them. Without
        // win/loss data the text is "N/A", but the colour still follows the sign of holeWinLoss.
        winLossView.setText(hasHoleWinLoses ? (holeWinLoss > 0 ? "+" : "") + RoundUtil.formatWinLoses(holeWinLoss) : "N/A");

        if (holeWinLoss > 0) {
            winLossView.setTextColor(AppUtil.getColor(R.color.positiveText));
        } else if (holeWinLoss < 0) {
            winLossView.setTextColor(AppUtil.getColor(R.color.negativeText));
        } else {
            winLossView.setTextColor(AppUtil.getColor(R.color.neutralText));
        }
    }

    private void setHoleStrokes(int holeStrokes, int holePar) {
        // Zero or negative strokes mean the hole is unscored, which shows as a dash.
        if (holeStrokes > 0) {
            strokeScoreView.setScoreAndPar(holeStrokes, holePar);
            strokeScoreView.setShowView(holeStrokes > 0);
        } else {
            strokeScoreView.setText("-");
        }
    }

    private void setRoundScore(boolean inProgress, int roundScore) {
        // Zero shows "E"; 3 shows "+3" and -2 shows "-2". A round that is not under way shows "E"
        // whatever roundScore is.
        if (inProgress) {
            if (roundScore == 0) {
                roundScoreView.setText("E");
            } else {
                roundScoreView.setText((roundScore > 0 ? "+" : "") + roundScore);
            }
        } else {
            roundScoreView.setText("E");
        }
    }

    public void bind(SharedHole hole) {
        setHoleStrokes(hole.getHoleStrokes(), hole.getHolePar());
        setHoleWinLoss(hole.getHoleWinLoses(), hole.isHasHoleWinLoses());
        // A non-zero stroke total is taken to mean the round is under way.
        setRoundScore(hole.getRoundStrokes() != 0, hole.getRoundScore());
    }

    /**
     * The user's score on the hole and in the round so far (strokes over par of the scored
     * holes); the round has no hole win/loss data, so that shows as not available.
     */
    public void bindRound(ScoringContext scoringContext, int holeIndex) {
        Round round = scoringContext.round;
        // When the player index is negative, Math.max falls back to the first player.
        int playerIndex = Math.max(0, round.getPlayerIndex(UserManager.INSTANCE.getPlayerId()));
        List<HoleInfo> holes = round.getHoleInfos();
        int roundStrokes = 0;
        int roundScore = 0;
        for (int i = 0; i < holes.size(); i++) {
            int strokes = RoundUtil.getStrokes(round, i, playerIndex);
            // Only holes with strokes count toward both totals. For example, a 5 on a par 4 and a
            // 3 on a par 3 give 8 strokes and a score of +1, and unplayed holes add nothing.
            if (strokes > 0) {
                roundStrokes += strokes;
                roundScore += strokes - RoundUtil.getHolePar(round, holes.get(i));
            }
        }
        // An index beyond the hole list gets par 0 instead of a lookup.
        int holePar = holeIndex < holes.size() ? RoundUtil.getHolePar(round, holes.get(holeIndex)) : 0;
        setHoleStrokes(RoundUtil.getStrokes(round, holeIndex, playerIndex), holePar);
        setHoleWinLoss(0, false);
        setRoundScore(roundStrokes != 0, roundScore);
    }
}
