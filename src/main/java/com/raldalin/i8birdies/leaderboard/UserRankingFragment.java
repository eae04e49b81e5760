package com.raldalin.i8birdies.leaderboard;

import com.raldalin.i8birdies.activity.leaderboard.FriendLeaderboardFragment;

/** The users (the friends' rankings) tab of the leaderboard screen: the same list as FriendLeaderboardFragment. */
public class UserRankingFragment extends FriendLeaderboardFragment {
}
