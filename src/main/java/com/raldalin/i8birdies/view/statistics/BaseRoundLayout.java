/*
 * Builds a chart card: a title, a row with the average and its unit, and a 160dp area layering
 * labels, a ViewPager of chart pages and a unit label. setRounds keeps the non-null rounds that
 * shouldInclude accepts. On the latest-rounds tab it keeps only the last LATEST_ROUND_COUNT of
 * them. It turns each round into a value with toChartValue, then buildCharts cuts the values into
 * pages of ITEMS_PER_PAGE and opens the last page. The range and average getters are read only in
 * buildCharts, after every toChartValue call has run. The progress bar from ChartLayout hides once
 * setRounds finishes.
 */
package com.raldalin.i8birdies.view.statistics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.common.collect.Lists;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.statistics.StatisticsActivity.StatisticsType;
import com.raldalin.i8birdies.data.PlayerRoundData;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.CollectionUtil;

import java.util.List;

/**
 * A chart of one value per round (score, coins won): a title, the average with its unit, and
 * the bars in pages of ITEMS_PER_PAGE rounds, the latest page shown first. Subclasses pick the
 * rounds (shouldInclude), turn each into its value (toChartValue) and give the axis range.
 */
public abstract class BaseRoundLayout extends ChartLayout {
    /** Rounds per chart page. */
    private static final int ITEMS_PER_PAGE = 10;
    /** Rounds on the latest-rounds tab; the lifetime tab takes them all. */
    private static final int LATEST_ROUND_COUNT = 20;

    /**
     * Refreshed from UserManager on each setRounds, before any toChartValue call.
     */
    protected PlayerId playerId;
    /**
     * The page views; the pager's adapter holds this same list.
     */
    protected List<View> charts;
    protected ViewPager pager;
    /**
     * Null until the first setRounds.
     */
    private List<Integer> values;
    private TextView titleView;
    private TextView averageView;
    private TextView unitView;
    private TextView chartUnitView;
    private RelativeLayout labelsView;

    public BaseRoundLayout(Context context) {
        super(context);
    }

    public BaseRoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRoundLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs from ChartLayout's constructor, so it runs before subclass constructor bodies and field
     * initializers; nothing here can rely on subclass fields.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        titleView = new TextView(context);
        titleView.setId(R.id.chart_title);
        content.addView(titleView);

        LinearLayout averageRow = new LinearLayout(context);
        averageRow.setOrientation(LinearLayout.HORIZONTAL);
        averageView = new TextView(context);
        averageView.setId(R.id.value);
        averageRow.addView(averageView);
        unitView = new TextView(context);
        unitView.setId(R.id.unit_label);
        unitView.setPadding(ViewHelper.dpToPx(context, 4), 0, 0, 0);
        averageRow.addView(unitView);
        content.addView(averageRow);

        RelativeLayout chartArea = new RelativeLayout(context);
        labelsView = new RelativeLayout(context);
        labelsView.setId(R.id.labels);
        // Labels and pager both fill the chart area; the pager is added later and so draws above
        // the labels.
        chartArea.addView(labelsView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager = new ViewPager(context);
        pager.setId(R.id.pager);
        chartArea.addView(pager, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        chartUnitView = new TextView(context);
        chartUnitView.setId(R.id.chart_unit_label);
        chartArea.addView(chartUnitView);
        content.addView(chartArea, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewHelper.dpToPx(context, 160)));

        // The content is added before initProgressBar so that the progress bar draws on top of it.
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        initProgressBar();
    }

    /** The chart's title and the unit of its values. */
    protected void setSummaryValues(int titleRes, int unitRes) {
        // Both arguments are string resource ids, passed to setText(int).
        titleView.setText(titleRes);
        unitView.setText(unitRes);
        chartUnitView.setText(unitRes);
    }

    @Override
    public void setRounds(StatisticsType type, List<Round> rounds, List<PlayerRoundData> playerRounds) {
        super.setRounds(type, rounds, playerRounds);
        playerId = UserManager.instance.getPlayerId();
        List<Round> included = Lists.newArrayList();
        if (rounds != null) {
            for (Round round : rounds) {
                if (round != null && shouldInclude(round)) {
                    included.add(round);
                }
            }
        }
        // Example: 25 included rounds on the latest tab give subList(5, 25), the last 20 in list
        // order.
        if (!isLifetime() && included.size() > LATEST_ROUND_COUNT) {
            included = included.subList(included.size() - LATEST_ROUND_COUNT, included.size());
        }
        // Each round goes through toChartValue once, which also gathers the range and average.
        values = Lists.newArrayListWithCapacity(included.size());
        for (Round round : included) {
            values.add(toChartValue(round));
        }
        // An empty result clears the pages and the average without calling the range or average
        // getters.
        if (isEmpty(values)) {
            charts = Lists.newArrayList();
            pager.setAdapter(new ChartPagerAdapter(charts));
            averageView.setText(null);
        } else {
            buildCharts();
        }
        showContent();
    }

    /** Fills the pages from the values; runs once the values and their range are known. */
    protected void buildCharts() {
        labelsView.removeAllViews();
        charts = Lists.newArrayList();
        // Example: 23 values give pages for indices 0-9, 10-19 and 20-22; the last page holds 3
        // bars.
        for (int start = 0; start < values.size(); start += ITEMS_PER_PAGE) {
            ChartView<Integer> chart = createChartView();
            // Every page gets the same range, so bar heights compare across pages.
            chart.setRange(getMinValue(), getMaxValue());
            chart.setItemsPerPage(ITEMS_PER_PAGE);
            // Each page's list is a subList view backed by values.
            chart.setValues(values.subList(start, Math.min(start + ITEMS_PER_PAGE, values.size())));
            charts.add(chart);
        }
        pager.setAdapter(new ChartPagerAdapter(charts));
        // Opens on the last page, which holds the last values in list order, without a scroll
        // animation.
        pager.setCurrentItem(charts.size() - 1, false);
        // The average is formatted with precise set to true.
        averageView.setText(formatAverage(getAverageValue()));
    }

    protected boolean isEmpty(List values) {
        return CollectionUtil.isEmpty(values);
    }

    protected String formatAverage(float value) {
        return formatValue(value, true);
    }

    protected abstract String formatValue(float value, boolean precise);

    protected abstract boolean shouldInclude(Round round);

    protected abstract Integer toChartValue(Round round);

    protected abstract ChartView<Integer> createChartView();

    protected abstract int getMaxValue();

    protected abstract int getMinValue();

    protected abstract float getAverageValue();

    /** Shows the chart pages in order. */
    private static class ChartPagerAdapter extends PagerAdapter {
        /**
         * The same list object as the layout's charts field.
         */
        private final List<View> pages;

        ChartPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            // The ViewPager removes off-screen pages in destroyItem, so a page has no parent when
            // it is added again here.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page views serve as their own keys.
            return view == object;
        }
    }
}
