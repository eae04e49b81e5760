package com.raldalin.i8birdies.leaderboard;

import com.raldalin.i8birdies.activity.leaderboard.CoursesLeaderboardFragment;

/** The courses tab of the leaderboard screen: the same list as CoursesLeaderboardFragment. */
public class CourseRankingFragment extends CoursesLeaderboardFragment {
}
