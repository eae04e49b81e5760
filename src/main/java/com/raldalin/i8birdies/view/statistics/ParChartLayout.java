package com.raldalin.i8birdies.view.statistics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.MyApplication;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.statistics.StatisticsActivity$StatisticsType;
import com.raldalin.i8birdies.data.PlayerRoundData;
import com.raldalin.i8birdies.manager.UserManager;

import java.util.List;

/**
 * Shows the current player's average strokes on par 3, 4 and 5 holes as a three-armed chart, plus
 * one text row per par.
 */
public class ParChartLayout extends ChartLayout {
    private ParChartLayout$MyChartView chartView;

    private List<ParAverages> parSummaries;

    public ParChartLayout(Context context) {
        super(context);
    }

    public ParChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParChartLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.par_chart_layout, this);
        chartView = findTypedView(R.id.chart_view);
        initProgressBar();
    }

    @Override
    public void setRounds(StatisticsActivity$StatisticsType type, List<Round> rounds,
            List<PlayerRoundData> playerRounds) {
        super.setRounds(type, rounds, playerRounds);
        List<Round> validRounds = ChartUtil.filterRounds(rounds);
        // With fewer than five valid rounds or five player rounds, only the content is shown. No
        // averages are computed and the chart gets no new values.
        if (CollectionUtil.isEmpty(validRounds) || validRounds.size() < 5
            || CollectionUtil.isEmpty(playerRounds) || playerRounds.size() < 5) {
            showContent();
            return;
        }

        // only the latest 20 rounds unless the lifetime statistics are shown
        int start = isLifetime() ? 0 : (validRounds.size() <= 20 ? 0 : validRounds
            .size() - 20);
        parSummaries = Lists.newArrayListWithCapacity(validRounds.size());
        float score3 = 0;
        float score4 = 0;
        float score5 = 0;
        int num3 = 0;
        int num4 = 0;
        int num5 = 0;
        for (int i = start; i < validRounds.size(); ++i) {
            Round round = validRounds.get(i);
            List<HoleInfo> holeInfoList = round.getHoleInfos();
            List<HoleRecord> holeRecordList = round.getHoleRecords();
            // playerIndex selects the current user's stroke column in every hole record of this
            // round.
            int playerIndex = round.getPlayerIndex(UserManager.INSTANCE.getPlayerId());
            int holeIndex = 0;
            for (HoleInfo hole : holeInfoList) {
                // There may be fewer hole records than hole infos; a missing record gives null and
                // the hole is skipped. A stroke of 0 also counts as not played.
                HoleRecord holeRecord = CollectionUtil.getOrDefault(holeRecordList, holeIndex, null);
                if (holeRecord != null && holeRecord.getStroke(playerIndex) != 0) {
                    int s = holeRecord.getStroke(playerIndex);
                    // Holes with a par other than 3, 4 or 5 are not counted.
                    switch (hole.getMenPar()) {
                    case 3:
                        ++num3;
                        score3 += s;
                        break;
                    case 4:
                        ++num4;
                        score4 += s;
                        break;
                    case 5:
                        ++num5;
                        score5 += s;
                        break;
                    }
                }
                holeIndex += 1;
            }
        }
        // A par with no played holes has a sum of 0 and falls back to the par itself, a delta of
        // 0. This also avoids dividing by a zero count. Example: 12 par-3 holes totalling 42
        // strokes give 3.5 before ChartUtil.roundValue.
        ParAverages parAverages = new ParAverages(score3 > 0 ? ChartUtil.roundValue(score3 / num3) : 3,
                score4 > 0 ? ChartUtil.roundValue(score4 / num4) : 4,
                score5 > 0 ? ChartUtil.roundValue(score5 / num5) : 5);
        bindParRow(R.id.par3_row, 3, parAverages.par3);
        bindParRow(R.id.par4_row, 4, parAverages.par4);
        bindParRow(R.id.par5_row, 5, parAverages.par5);
        // The par-4 row takes a left margin and the par-5 row a right margin, so the two rows line
        // up under the chart's lower arms.
        setRowMargin(R.id.par4_row, true);
        setRowMargin(R.id.par5_row, false);

        chartView.setValues(parSummaries);
        chartView.setAveragePar(parAverages);
        chartView.setOnDrawCompleteListener(new DrawCompleteListener2(this));
    }

    private void bindParRow(int rowId, int par, float score) {
        View row = findViewById(rowId);
        ((TextView) row.findViewById(R.id.parText)).setText(getResources().getString((R.string.record_hole_par),
                par));
        ((TextView) row.findViewById(R.id.score)).setText(String.valueOf(score));
    }

    private void setRowMargin(int rowId, boolean leftOrRight) {
        View row = findViewById(rowId);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) row
                .getLayoutParams();

        // This is half of the width left after 44dp, minus the arm's horizontal reach (100dp * sin
        // 60, the chart's armDx) and 40dp. Example at 1080px wide and density 3: 474 - 259 - 120 =
        // 95px.
        int margin = (ViewHelper.getDisplayMetrics(MyApplication.getInstance()).widthPixels - ViewHelper
                .dpToPx(getContext(), 44)) / 2
                - (int) (ViewHelper.dpToPx(getContext(), 100) * Math.sin(Math.toRadians(60)))
                - ViewHelper.dpToPx(getContext(), 40);
        if (leftOrRight) {
            params.leftMargin = margin;
        } else {
            params.rightMargin = margin;
        }
    }
}
