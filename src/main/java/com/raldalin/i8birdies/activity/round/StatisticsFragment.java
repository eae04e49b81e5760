/*
 * Shows the charts of one statistics type for a list of rounds and the per-player round data. The
 * type travels in the fragment arguments by enum name: setStatisticsType stores it before the
 * fragment is created, and onCreateFragment reads it back. updateCharts may arrive before or after
 * the view exists. It always stores the data, and setupCharts pushes any stored data to the charts
 * once they are collected.
 */
package com.raldalin.i8birdies.activity.round;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseFragment;
import com.raldalin.i8birdies.activity.statistics.StatisticsActivity;
import com.raldalin.i8birdies.data.PlayerRoundData;
import com.raldalin.i8birdies.view.statistics.ChartLayout;

import java.util.List;

public class StatisticsFragment extends BaseFragment {
	
	private List<Round> rounds;
	private List<PlayerRoundData> statsData;
	private List<ChartLayout> chartLayouts;
	private StatisticsActivity.StatisticsType statisticsType;

	public void setStatisticsType(StatisticsActivity.StatisticsType statisticType) {
		// Must be called before onCreateFragment, which fails without arguments; it replaces any
		// arguments already set.
		Preconditions.checkNotNull(statisticType);
		
		Bundle arguments = new Bundle();
        arguments.putString("StatisticType", statisticType.name());
        this.setArguments(arguments);
	}
	
	@Override
	protected void onCreateFragment(Bundle savedInstanceState) {
		super.onCreateFragment(savedInstanceState);
		setContentView(R.layout.fragment_statistics);
		
		Bundle arguments = getArguments();
		Preconditions.checkNotNull(arguments);
		// valueOf turns the stored name back into the enum constant.
		statisticsType = StatisticsActivity.StatisticsType.valueOf(arguments.getString("StatisticType"));
	}

	@Override
	protected void onContentViewCreated(final View view, Bundle savedInstanceState) {
		setupCharts(view.findViewById(R.id.charts_container), statisticsType);
	}

	private void setupCharts(View view, StatisticsActivity.StatisticsType statisticType) {
		// Only direct ChartLayout children of the container are collected, and only the first time
		// this runs.
		if (view instanceof ViewGroup && chartLayouts == null) {
			ViewGroup container = (ViewGroup) view;
			chartLayouts = Lists.newArrayListWithCapacity(container.getChildCount());
			for (int i = 0, childCount = container.getChildCount(); i < childCount; i++) {
				View child = container.getChildAt(i);
				if (child instanceof ChartLayout) {
					chartLayouts.add((ChartLayout) child);
				}
			}
		}
		// Data given before the view existed is pushed to the charts now.
		if (statsData != null && rounds != null)
			updateCharts(rounds, statsData);
	}
	
	public void updateCharts(List<Round> rounds, List<PlayerRoundData> statsData) {
		this.rounds = rounds;
		this.statsData = statsData;
		
		// With no charts yet, the data is only stored for setupCharts to use later.
		if (CollectionUtil.isEmpty(chartLayouts)){
			return;
		}
		
		for (ChartLayout chartLayout : chartLayouts) {
			chartLayout.setRounds(statisticsType, rounds, statsData);
		}
	}
	
}
