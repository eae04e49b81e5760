package com.raldalin.i8birdies.leaderboard;

import com.raldalin.i8birdies.activity.leaderboard.GroupsLeaderboardFragment;

/** The groups tab of the leaderboard screen: the same list as GroupsLeaderboardFragment. */
public class GroupRankingFragment extends GroupsLeaderboardFragment {
}
