/*
 * Shows a user's round statistics as a swipeable set of chart pages, one PageViewHolder for each
 * stats type except SHOT, with a filter combobox above them. init reads the intent extras, creates
 * the holders and lets StatsUtil.setupViewPager ask for page views by type. A filter change
 * fetches new RoundStatistics, and updateRoundStatistics sends the result to every holder. The
 * shared state is statisticsFilter, roundStatistics and userId from the base class, plus
 * currentPosition, which tracks the selected page for tracking and sharing. The share title-bar
 * item builds a separate off-screen copy of the current page, captures it as a bitmap, saves it in
 * the background and opens ShareActivity with the file path.
 */
package com.raldalin.i8birdies.round.stats.statistics;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.viewpager.widget.ViewPager;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.framework.util.BitmapUtil;
import com.selvoza.framework.util.JkLog;
import com.selvoza.framework.view.ViewHelperFactory;
import com.selvoza.framework.view.IViewHelper;
import com.selvoza.golf.common.bean.domain.user.RoundStatistics;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.improve.aicoach.camera.CameraFileUtil;
import com.raldalin.i8birdies.manager.AppManager;
import com.raldalin.i8birdies.round.stats.NavigationView;
import com.raldalin.i8birdies.round.stats.StatsType;
import com.raldalin.i8birdies.round.stats.StatsUtil;
import com.raldalin.i8birdies.round.stats.view.StatsView;
import com.raldalin.i8birdies.share.ShareActivity;
import com.raldalin.i8birdies.share.model.ShareMedia;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.AppsFlyerUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.util.SpanUtil;
import com.selvoza.framework.ViewIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.LayoutIds;
import com.raldalin.i8birdies.view.titlebar.TitleBarView;

import com.annimon.stream.Stream;

import com.raldalin.i8birdies.util.CollectionUtil;
import app.resources.StringRes;

import app.pool.ValueConsumer;
import function.ValueFunction;

import threading.BackgroundExecutor;
import threading.MainThread;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import com.raldalin.i8birdies.R;

import titlebar.TitlebarItem;

// The Statistics Detail page
public class StatisticsDetailActivity extends StatisticsBaseActivity {

    /**
     * Labels of the active filter groups, cleared and rebuilt on each call to
     * updateRoundStatistics2Filter; it stays empty unless the user is premium or in demo mode.
     */
    private final List<String> filters = Lists.newArrayList();
    private StatsFiltersComboboxGroup statsFilterView;

    private ViewPager viewPager;

    private final List<PageViewHolder> pageViewHolders = Lists.newArrayList();
    /**
     * Kept up to date by onPageSelected; it indexes statisticsStatsTypes for filter tracking and
     * for choosing which page the share image shows.
     */
    private int currentPosition = 0;
    /**
     * Copy of StatsUtil.STATS_TYPES without SHOT; its indexes line up one-to-one with
     * pageViewHolders and are used for the type-to-holder lookups.
     */
    private List<StatsType> statisticsStatsTypes;
    /**
     * Read from the EXTRA_DEMO_MODE intent extra; like premium, it unlocks the full title and the
     * filter labels, and it is passed to each StatsView.
     */
    public boolean isDemoMode;

    /**
     * Owns the views of one stats type; statsView and countText stay null until createView runs,
     * so updateStatistics does nothing for them before then.
     */
    protected class PageViewHolder {
        private final StatsType statsType;

        private StatsView statsView;
        private TextView countText;

        public PageViewHolder(StatsType statsType) {
            this.statsType = statsType;
        }

        /**
         * Stacks the chart above a count line: the StatsView has weight 1 and takes the leftover
         * height, while the count text is fixed at 50dp with weight 0. Each call replaces
         * statsView and countText, so later updates reach only the most recently created view.
         */
        private View createView() {
            LinearLayout rootView = new LinearLayout(StatisticsDetailActivity.this);
            rootView.setOrientation(LinearLayout.VERTICAL);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(layoutParams);
            rootView.setPadding(0, AppUtil.dpToPx(15.0F), 0, 0);

            // create the StatsView...
            statsView = StatsView.createView(rootView.getContext(), statsType, isDemoMode);
            // StatsView.createView can return null for a type; the page then holds only the count
            // text.
            if (statsView != null) {
                LinearLayout.LayoutParams statsViewLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                rootView.addView(statsView, statsViewLayoutParam);
            }

            // add the count view.
            countText = new TextView(StatisticsDetailActivity.this);
            countText.setTextColor(AppUtil.textColor);
            countText.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    AppUtil.dpToPx(50.0F), 0);
            rootView.addView(countText, textLp);

            return rootView;
        }

        private String getTitle() {
            return statsType.description;
        }

        private static boolean isPresent(RoundStatistics.InvalidableValue invalidableValue) {
            return invalidableValue != null;
        }

        /**
         * Counts entries rather than adding values: null entries and entries whose isValidValue is
         * false are dropped, so [valid, null, invalid, valid] gives 2.
         */
        private static Long sumValidValues(List<? extends RoundStatistics.InvalidableValue> invalidableValues) {
            return Stream.of(invalidableValues)
                    .filter(PageViewHolder::isPresent)
                    .filter(RoundStatistics.InvalidableValue::isValidValue)
                    .count();
        }

        private static boolean hasSummary(RoundStatistics.TargetCompletionSummary targetCompletionSummary) {
            return targetCompletionSummary != null;
        }

        /**
         * True when the four target counts add up to more than zero, e.g. birdie 0, gir 2, fairway
         * 0, par 0 gives 2 > 0. Callers must filter out null summaries first with hasSummary.
         */
        private static boolean hasTargets(RoundStatistics.TargetCompletionSummary targetCompletionSummary) {
            return targetCompletionSummary.getTargetBirdie()
                    + targetCompletionSummary.getTargetGir()
                    + targetCompletionSummary.getTargetFairwayHit()
                    + targetCompletionSummary.getTargetPar() > 0;
        }

        /**
         * Starts from the overall round count, which any type not named in the switch keeps.
         * SCORING_OVERVIEW, GIR and FH use their entry's own round count, and return 0 when that
         * entry is null. TARGETS counts the summaries that have any target, and the list-based
         * types count their valid entries.
         */
        private long getStatCount(RoundStatistics roundStatistics) {
            long result = roundStatistics.getRoundCount();
            final ValueFunction<List<? extends RoundStatistics.InvalidableValue>, Long> invalidValuesSum = PageViewHolder::sumValidValues;
            switch (statsType) {
                case SCORING_OVERVIEW:
                    final RoundStatistics.ScoringOverview scoringOverview = roundStatistics.getScoringOverview();
                    if (scoringOverview == null) {
                        return 0L;
                    }
                    result = scoringOverview.getRoundCount();
                    break;
                case TARGETS:
                    result = Stream.of(roundStatistics.getTargetCompletionSummaries())
                            .filter(PageViewHolder::hasSummary)
                            .filter(PageViewHolder::hasTargets)
                            .count();
                    break;
                case GIR:
                    if (roundStatistics.getTotalHitOfGreensInRegulationEntry() == null) {
                        return 0L;
                    }
                    result = roundStatistics.getTotalHitOfGreensInRegulationEntry().getRoundCount();
                    break;
                case FH:
                    if (roundStatistics.getTotalHitOfFairwayEntry() == null) {
                        return 0L;
                    }
                    result = roundStatistics.getTotalHitOfFairwayEntry().getRoundCount();
                    break;
                case PUTTS:
                    result = invalidValuesSum.apply(roundStatistics.getPuttsPerHoleEntries());
                    break;
                case UP_DOWN:
                    result = invalidValuesSum.apply(roundStatistics.getUpAndDownEntries());
                    break;
                case SAND_SAVE:
                    result = invalidValuesSum.apply(roundStatistics.getSandSaveEntries());
                    break;
                case PENALTIES:
                    result = invalidValuesSum.apply(roundStatistics.getPenaltiesPerRoundEntries());
                    break;
                case WIN_LOSS:
                    result = invalidValuesSum.apply(roundStatistics.getWinLossHistoryEntries());
                    break;
            }
            return result;
        }

        /**
         * A null result is ignored, so the page keeps showing its previous data. The chart always
         * receives the activity's current statisticsFilter.
         */
        private void updateStatistics(RoundStatistics roundStatistics) {
            if (roundStatistics == null) {
                return;
            }
            if (statsView != null) {
                statsView.onRoundStatisticsUpdated(roundStatistics, statisticsFilter);
            }
            if (countText != null) {
                long count = getStatCount(roundStatistics);
                // INVISIBLE rather than GONE, so the 50dp slot stays reserved and the chart does
                // not change height when the count disappears.
                countText.setVisibility(count <= 0 ? View.INVISIBLE : View.VISIBLE);
                if (count > 0) {
                    // Picks singular or plural text: a count of 1 uses stats_count_one, and a
                    // count of 7 uses stats_count_other, with "7" made bold by SpanUtil inside the
                    // formatted string.
                    int resId = count == 1 ? StringIds.stats_count_one : StringIds.stats_count_other;
                    String number = String.valueOf(count);
                    String format = AppUtil.getQuantityString(resId, (int) count);
                    CharSequence text = SpanUtil.INSTANCE.setSpan(format, number, new StyleSpan(Typeface.BOLD));
                    CharSequence desc = statsView != null ? statsView.getAverageDesc() : null;
                    // A non-empty average description from the chart is appended as "count text:
                    // description"; the bold span stays because the builder appends the spanned
                    // text.
                    if (desc != null && desc.length() > 0) {
                        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
                        spanBuilder.append(text)
                                .append(": ")
                                .append(desc);
                        text = spanBuilder;
                    }
                    countText.setText(text);
                }
            }
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        isDemoMode = getIntent().getBooleanExtra("EXTRA_DEMO_MODE", false);
        statisticsStatsTypes = new ArrayList<>(StatsUtil.STATS_TYPES);
        // SHOT is removed before any holder is created, so it never gets a page.
        statisticsStatsTypes.remove(StatsType.SHOT);
        // Only the signed-in user's own statistics get a SHARE item; the title variant depends on
        // premium or demo mode.
        if (AppManager.INSTANCE.isSelf(userId)) {
            setTitleBar(StatsUtil.getTitle(PremiumUtil.isPremium() || isDemoMode), TitlebarItem.DEFAULT, TitlebarItem.SHARE);
        } else {
            setTitleBar(StatsUtil.getTitle(PremiumUtil.isPremium() || isDemoMode), TitlebarItem.DEFAULT);
        }
        setTitleBarStyle(WithTitlebar.TitlebarStyle.WHITE);
        setContentView(LayoutIds.activity_statistics_detail);

        statsFilterView = (StatsFiltersComboboxGroup) findViewById(ViewIds.stats_filter_view);
        // For each filter change: track it against the current page's type, rebuild the labels,
        // carry the previous club and course ids over to the new filter when both are set, then
        // replace statisticsFilter and refetch. A failed fetch is ignored and the pages keep their
        // old data.
        statsFilterView.setOnSelectedTypeUpdated((filter, group) -> {
            StatisticsUtil.trackStatsFilterChange(String.valueOf(group.type), String.valueOf(group.type.ordinal()), statisticsStatsTypes.get(currentPosition));
            updateRoundStatistics2Filter(filter);
            // This reads the old statisticsFilter, so it must run before the assignment below
            // replaces it.
            if (statisticsFilter.getClubId() != null && statisticsFilter.getCourseId() != null) {
                filter.setClubIdAndCourseId(statisticsFilter.getClubId(), statisticsFilter.getCourseId());
            }
            statisticsFilter = filter;
            StatsUtil.fetchRoundStatistics(this,
                    userId, statisticsFilter, new StatsUtil.DataListener() {
                        @Override
                        public void onDataFetched(RoundStatistics roundStatistics) {
                            updateRoundStatistics(roundStatistics);
                        }

                        @Override
                        public void onFailed() {

                        }
                    });
            return null;
        });
        // Syncs the combobox and the label list with the starting filter before any user change.
        updateRoundStatistics2Filter(statisticsFilter);

        viewPager = (ViewPager) findViewById(ViewIds.view_pager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position change
                currentPosition = position;
                // getOrDefault yields null for an out-of-range position, and
                // updateLayoutWhenUIRefresh then returns without doing anything.
                PageViewHolder holder = CollectionUtil.getOrDefault(pageViewHolders, currentPosition, null);
                updateLayoutWhenUIRefresh(holder);
            }
        });
        // The holders must exist before setupViewPager, because its page factory looks them up by
        // the type's index.
        for (StatsType statsType : statisticsStatsTypes) {
            PageViewHolder holder = new PageViewHolder(statsType);
            pageViewHolders.add(holder);
        }

        // The factory maps a type to its holder through statisticsStatsTypes.indexOf; when render
        // is true it also updates the title and tracking, and then it returns a newly built view
        // for that holder.
        StatsUtil.setupViewPager(viewPager, (NavigationView) findViewById(ViewIds.navigation_view),
                statisticsStatsTypes, (StatsType) getSerializableExtra("EXTRA_STATS_TYPE"),
                (type, render) -> {
                    int pos = statisticsStatsTypes.indexOf(type);
                    PageViewHolder holder = pageViewHolders.get(pos);
                    if (render) {
                        updateLayoutWhenUIRefresh(holder);
                    }
                    return holder.createView();
                });
        setupPremiumView();
    }

    /**
     * Premium users get a banner in the premium container, shifted 20dp down; other users get
     * nothing here.
     */
    private void setupPremiumView() {
        ViewGroup switchAction = findViewById(ViewIds.premium_container);
        if (PremiumUtil.isPremium()) {
            PremiumBannerView bannerView = new PremiumBannerView(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bannerView.setLayoutParams(layoutParams);
            bannerView.setTranslationY(AppUtil.dpToPx(20.0F));
            bannerView.attachTo(switchAction);
        }
    }

    /**
     * Updates the activity title to the page's stats type description and logs that the chart was
     * viewed; a null holder is skipped.
     */
    private void updateLayoutWhenUIRefresh(PageViewHolder holder) {
        if (holder == null) {
            return;
        }
        updateTitle(holder.getTitle());
        StatisticsUtil.trackViewAdvancedStatsChart(holder.statsType);
    }

    /**
     * Builds the image from a fresh holder rather than a pager page, so the on-screen views are
     * not re-parented or changed. The off-screen column holds a white title bar, a combobox copied
     * from the live one, and the chart.
     */
    private void generateStatsImage(final ValueConsumer<String> filePathConsumer) {
        JkLog.logMessage("generateStatsImage " + currentPosition);
        PageViewHolder holder = new PageViewHolder(statisticsStatsTypes.get(currentPosition));
        int widthSpec = AppUtil.displayMetrics.widthPixels;
        int heightSpec = AppUtil.displayMetrics.heightPixels;
        LinearLayout rootView = new LinearLayout(this);
        rootView.setBackgroundColor(AppUtil.getColor(R.color.background));
        rootView.setOrientation(LinearLayout.VERTICAL);
        // add titleBar to rootView.
        TitleBarView titleBarView = new TitleBarView(this);
        LinearLayout.LayoutParams titleViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleBarView.setLayoutParams(titleViewLayoutParams);
        titleBarView.setTitle(holder.getTitle());
        titleBarView.setStyle(WithTitlebar.TitlebarStyle.WHITE);
        rootView.addView(titleBarView);
        // add statsFilter to rootView.
        StatsFiltersComboboxGroup statsFilterView = new StatsFiltersComboboxGroup(this);
        statsFilterView.setFilter(statisticsFilter);
        statsFilterView.setLayoutParams(titleViewLayoutParams);
        this.statsFilterView.copyStateTo(statsFilterView);
        rootView.addView(statsFilterView);

        // createView to statsView.
        View statsView = holder.createView();
        LinearLayout.LayoutParams statsViewLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        statsViewLayoutParam.weight = 1.0f;
        statsView.setLayoutParams(statsViewLayoutParam);
        // 需要先执行measure。
        widthSpec = View.MeasureSpec.makeMeasureSpec(widthSpec, View.MeasureSpec.AT_MOST);
        // The title bar and the combobox are both measured with AT_MOST bounds taken from the
        // screen width, for width and for height.
        int heightForRoater = View.MeasureSpec.makeMeasureSpec(AppUtil.displayMetrics.widthPixels, View.MeasureSpec.AT_MOST);
        titleBarView.measure(widthSpec, heightForRoater);
        statsFilterView.measure(widthSpec, heightForRoater);
        int offsetY = titleBarView.getMeasuredHeight() + statsFilterView.getMeasuredHeight();
        // The chart gets whatever screen height is left, measured EXACTLY; e.g. 1920px high, a
        // 150px title and a 120px filter give offsetY 270 and a 1650px chart.
        int heightForLayout = heightSpec - offsetY;
        heightSpec = View.MeasureSpec.makeMeasureSpec(heightForLayout, View.MeasureSpec.EXACTLY);
        statsView.measure(widthSpec, heightSpec);
        statsView.layout(0, offsetY, AppUtil.displayMetrics.widthPixels, heightForLayout);
        // update statsView data
        holder.updateStatistics(roundStatistics);
        rootView.addView(statsView);

        // The capture runs on the calling thread at full screen size; only the PNG write goes to
        // the background executor, and the consumer is then posted back to the main thread.
        final Bitmap bitmap = BitmapUtil.captureViewSized(rootView, AppUtil.displayMetrics.widthPixels, AppUtil.displayMetrics.heightPixels);
        // A fixed file name is used, so each share overwrites the previous snapshot.
        final String path = CameraFileUtil.getFilePath(StringRes.getAppName() + "_snapshot" + ".png");
        Runnable runnable = () -> {
            BitmapUtil.saveBitmap(bitmap, path);
            MainThread.post(() -> filePathConsumer.accept(path));
        };
        BackgroundExecutor.INSTANCE.submit(runnable);
    }

    @Override
    public void onTitleBarItemClicked(TitlebarItem item) {
        super.onTitleBarItemClicked(item);
        if (item == TitlebarItem.SHARE) {
            shareImage();
        }
    }

    /**
     * The callback runs on the main thread, so it can dismiss the dialog and start ShareActivity
     * with the saved file and the STATS campaign.
     */
    private void shareImage() {
        generateStatsImage((filePath) -> {
            dismissLoadingDialog();
            ShareActivity.Companion.start(this, new ShareMedia(filePath, AppsFlyerUtil.Campain.STATS));
        });
    }

    /**
     * Stores the latest result for later share snapshots and pushes it to every holder, including
     * pages whose views have not been created yet, which then ignore it.
     */
    @Override
    protected void updateRoundStatistics(RoundStatistics roundStatistics) {
        this.roundStatistics = roundStatistics;
        for (PageViewHolder holder : pageViewHolders) {
            holder.updateStatistics(roundStatistics);
        }
    }

    /**
     * In premium or demo mode, a label is collected for every group except non-SCOPE groups whose
     * filter is "all"; a SCOPE group's label is always kept. The combobox receives the filter in
     * every mode.
     */
    private void updateRoundStatistics2Filter(RoundStatistics2Filter filter) {
        filters.clear();
        if (isDemoMode || PremiumUtil.isPremium()) {
            for (Filter.FilterGroup group : Filter.ofFilterGroup(filter)) {
                Filter actualFilter = group.getFilter();
                if (!(group.type == Filter.FilterGroup.Type.SCOPE) && actualFilter.isAll()) {
                    continue;
                }
                filters.add(actualFilter.label);
            }
        }
        statsFilterView.setFilter(filter);
    }

    /**
     * Starts the screen with a null filter extra.
     */
    public static void startActivity(BaseActivity activity, UserId userId, StatsType statsType) {
        startActivity(activity, userId, statsType,null);
    }

    public static void startActivity(BaseActivity activity, UserId userId, StatsType statsType, RoundStatistics2Filter statisticsFilter) {
        // A stats type is required, because it is put in EXTRA_STATS_TYPE and read back in init to
        // choose the initial page; userId and the filter may be null.
        Preconditions.checkNotNull(statsType);
        Intent intent = new Intent();
        intent.setClass(activity, StatisticsDetailActivity.class);
        intent.putExtra("USER_ID", userId);
        intent.putExtra("EXTRA_STATS_TYPE", statsType);
        intent.putExtra("EXTRA_FILTER", statisticsFilter);
        activity.startActivity(intent);
    }

    @NotNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public IViewHelper getIViewHelper() {
        return ViewHelperFactory.create(this);
    }
}
