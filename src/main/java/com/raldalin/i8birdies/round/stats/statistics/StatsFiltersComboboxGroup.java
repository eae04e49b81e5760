package com.raldalin.i8birdies.round.stats.statistics;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A row of boxes, one for each group of a statistics filter (which rounds, which holes), each
 * showing the group's current choice. Tapping a box lists the group's choices; picking one builds
 * the new filter and hands it, with the changed group, to the listener.
 */
public class StatsFiltersComboboxGroup extends LinearLayout {

    private RoundStatistics2Filter filter;
    private Function2<RoundStatistics2Filter, Filter.FilterGroup, Unit> onSelectedTypeUpdated;

    public StatsFiltersComboboxGroup(Context context) {
        this(context, null);
    }

    public StatsFiltersComboboxGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnSelectedTypeUpdated(Function2<RoundStatistics2Filter, Filter.FilterGroup, Unit> listener) {
        this.onSelectedTypeUpdated = listener;
    }

    public RoundStatistics2Filter getFilter() {
        return filter;
    }

    /** Shows the filter's groups; the listener is not called. */
    public void setFilter(RoundStatistics2Filter filter) {
        this.filter = filter;
        removeAllViews();
        if (filter == null) {
            return;
        }
        for (Filter.FilterGroup group : Filter.ofFilterGroup(filter)) {
            TextView box = new TextView(getContext());
            box.setGravity(Gravity.CENTER);
            box.setTextColor(AppUtil.textColor);
            box.setText(group.getFilter().label);
            int padding = AppUtil.dpToPx(10.0F);
            box.setPadding(padding, padding, padding, padding);
            box.setOnClickListener(v -> showChoices(group));
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** Gives the other view the same choices, for a copy drawn off screen. */
    public void copyStateTo(StatsFiltersComboboxGroup other) {
        other.setFilter(filter);
    }

    private void showChoices(Filter.FilterGroup group) {
        BaseActivity activity = findActivity(getContext());
        if (activity == null || filter == null) {
            return;
        }
        List<Filter> choices = new ArrayList<>();
        String title;
        if (group.type == Filter.FilterGroup.Type.SCOPE) {
            title = AppUtil.getString(R.string.select_range);
            // The round and day choices of the range list; years need a time range, which this
            // filter row does not set.
            for (Filter.CompareFilter choice : StatsFilterKt.buildCompareFilters()) {
                if (choice.years == 0) {
                    choices.add(choice);
                }
            }
        } else {
            title = AppUtil.getString(R.string.holes);
            choices.add(new Filter.HoleTypeFilter(RoundStatistics2Filter.PlayHoleType.ALL));
            choices.add(new Filter.HoleTypeFilter(RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES));
            choices.add(new Filter.HoleTypeFilter(RoundStatistics2Filter.PlayHoleType.NINE_HOLES));
        }
        new FilterDialog<Filter>(activity, title, choices, group.getFilter(), PremiumUtil.isPremium(), 2,
                choice -> {
                    onChoicePicked(group.type, choice);
                    return Unit.INSTANCE;
                }).show();
    }

    private void onChoicePicked(Filter.FilterGroup.Type type, Filter choice) {
        int days = filter.getDays();
        int roundCount = filter.getRoundCount();
        RoundStatistics2Filter.PlayHoleType playHoleType = filter.getPlayHoleType();
        if (type == Filter.FilterGroup.Type.SCOPE) {
            Filter.CompareFilter scope = (Filter.CompareFilter) choice;
            days = scope.days;
            roundCount = scope.roundCount;
        } else {
            playHoleType = ((Filter.HoleTypeFilter) choice).playHoleType;
        }
        // Days and a time range exclude each other, so the time range goes once days are set.
        RoundStatistics2Filter newFilter = new RoundStatistics2Filter(days, days > 0 ? null : filter.getTimeRange(),
                roundCount, playHoleType, filter.getRoundMode(), new ArrayList<>(filter.getTeeSlopeRanges()));
        setFilter(newFilter);
        if (onSelectedTypeUpdated != null) {
            for (Filter.FilterGroup group : Filter.ofFilterGroup(newFilter)) {
                if (group.type == type) {
                    onSelectedTypeUpdated.invoke(newFilter, group);
                }
            }
        }
    }

    private static BaseActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof BaseActivity) {
                return (BaseActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
