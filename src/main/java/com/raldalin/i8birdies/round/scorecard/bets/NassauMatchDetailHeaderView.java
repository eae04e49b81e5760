/*
 * A vertical header for the Nassau detail screen. The constructor adds a fixed title row, and
 * bindMatches then appends one inflated row per match, showing a 1-based match number and the
 * holes the match covers. Each call to bindMatches adds its rows after whatever children are
 * already there. formatHoleRange turns the match's start and end indexes into hole numbers through
 * RoundUtil.
 */
package com.raldalin.i8birdies.round.scorecard.bets;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.DimenRes;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.StringRes;
import app.util.ViewUtils;
import app.util2.CollectionUtils;

import com.selvoza.golf.common.bean.domain.game.result.NassauResult;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.raldalin.i8birdies.round.BettingGameInfo;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.util.DimensionCache;

import com.raldalin.i8birdies.R;

import java.util.List;

public class NassauMatchDetailHeaderView extends LinearLayout {

    /**
     * This two-argument form is the constructor used when the view is inflated from an XML layout,
     * so the title row exists before bindMatches is called.
     */
    public NassauMatchDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);

        Resources res = context.getResources();
        TextView title = new TextView(context);
        title.setText(StringRes.NASSAU_MATCHES_TITLE);
        // The width fills the parent and the height comes from a dimension resource, in pixels.
        title.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, res.getDimensionPixelOffset(DimenRes.HEADER_TITLE_HEIGHT)));
        title.setBackgroundResource(R.color.headerBackground);
        title.setTextColor(res.getColor(R.color.headerText));
        title.setPadding(ViewUtils.dpToPx(context, 15.0F), 0, 0, 0);
        title.setGravity(Gravity.CENTER_VERTICAL);
        // COMPLEX_UNIT_PX makes the cached dimension count as raw pixels, with no further scaling.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionCache.dimension10);
        addView(title);
    }

    void bindMatches(BettingGameInfo bettingGameInfo) {
        // With no result or no matches, only the title row stays visible.
        if (bettingGameInfo.gameResult == null) {
            return;
        }
        // The cast relies on the game being Nassau, which the detail activity checks before it
        // binds.
        List<NassauResult.NassauMatch> matches = ((NassauResult) bettingGameInfo.gameResult).getNassauMatches();
        if (CollectionUtils.isEmpty(matches)) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // The counter is pre-incremented inside the loop, so the first match is labelled 1, the
        // second 2, and so on.
        int matchNumber = 0;
        for (NassauResult.NassauMatch match : matches) {
            // Inflating against this with attachToRoot false gives the row LinearLayout params
            // without attaching it; addView below attaches it.
            View matchView = inflater.inflate(LayoutRes.nassauMatchItem, this, false);
            ((TextView) matchView.findViewById(IdRes.matchNumberTxt)).setText(getResources().getString(StringRes.NASSAU_MATCH_NUMBER, ++matchNumber));
            ((TextView) matchView.findViewById(IdRes.holeRangeTxt)).setText(formatHoleRange(bettingGameInfo.round, match.getStart(), match.getEnd()));
            addView(matchView);
        }
    }

    /**
     * Collapses a one-hole range: if both indexes map to hole 9 the result is "9", and if they map
     * to 1 and 9 it is "1-9".
     */
    public String formatHoleRange(Round round, int start, int end) {
        int startHoleNumber = RoundUtil.getHoleNumber(round, start);
        int endHoleNumber = RoundUtil.getHoleNumber(round, end);
        if (startHoleNumber == endHoleNumber) {
            return String.valueOf(startHoleNumber);
        } else {
            return startHoleNumber + "-" + endHoleNumber;
        }
    }

}
