/*
 * Hosts three ranking tabs (users, groups and courses) under a segment control. onInit creates all
 * three fragments up front, passes an optional ranking type from the intent to the user fragment,
 * and shows the user fragment first. Each segment change replaces the container's fragment with
 * the matching one, so the same three fragment objects are reused rather than recreated.
 */
package com.raldalin.i8birdies.leaderboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import titlebar.TitlebarItem;

import com.selvoza.golf.common.bean.domain.honor.UserRankingType;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.view.SegmentView;

public class LeaderboardActivity extends BaseActivity {
	
	private SegmentView segmentView;
	
	private UserRankingFragment userRankingFragment;
	private GroupRankingFragment groupRankingFragment;
	private CourseRankingFragment courseRankingFragment;
	
	private void switchSegment(SegmentView.Segment currentSegment, SegmentView.Segment previousSegment) {
		// Any segment other than left or middle shows the course ranking.
		if(currentSegment == SegmentView.Segment.left) {
			switchFragment(ViewIds.leaderboardContainer, userRankingFragment);
		} else if(currentSegment == SegmentView.Segment.middle) {
			switchFragment(ViewIds.leaderboardContainer, groupRankingFragment);
		} else {
			switchFragment(ViewIds.leaderboardContainer, courseRankingFragment);
		}
	}

	public static void start(Activity a) {
		a.startActivity(new Intent(a, LeaderboardActivity.class));
	}
	
	/**
	 * The type travels under EXTRA_NAME_TYPE and ends up in the user-ranking fragment's arguments.
	 */
	public static void startWithType(Activity a, UserRankingType type) {
		Intent i = new Intent(a, LeaderboardActivity.class);
		i.putExtra("EXTRA_NAME_TYPE", type);
		a.startActivity(i);
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
		
		setTitleBar(getString(StringIds.leaderboardTitle), TitlebarItem.DEFAULT);
		setContentView(LayoutIds.activityLeaderboard);
		
		userRankingFragment = new UserRankingFragment();
		UserRankingType curType = (UserRankingType)getIntent().getSerializableExtra("EXTRA_NAME_TYPE");
		// Without that extra, the user fragment gets no arguments at all.
		if(curType != null) {
			Bundle args = new Bundle();
			args.putSerializable("EXTRA_NAME_TYPE", curType);
			userRankingFragment.setArguments(args);
		}
		groupRankingFragment = new GroupRankingFragment();
		courseRankingFragment = new CourseRankingFragment();
		
		segmentView = (SegmentView)findViewById(ViewIds.leaderboardSegment);
		segmentView.setSegments(StringIds.leaderboardUsers, StringIds.leaderboardGroups, StringIds.leaderboardCourses);
		segmentView.setOnSegmentChangedListener((currentSegment, previousSegment) ->
				switchSegment(currentSegment, previousSegment));
		
		// The first fragment is added; later switches go through replace in switchFragment.
		addFragment(ViewIds.leaderboardContainer, userRankingFragment);
	}
	

	/** Shows this fragment in the container in place of the one shown there. */
	private void switchFragment(int containerId, androidx.fragment.app.Fragment fragment) {
		// Skipped once the activity is finishing. commitAllowingStateLoss lets a switch happen
		// after state is saved without throwing, at the cost of that change not being restored.
		if (!isFinishing()) {
			getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
		}
	}
}
