package com.raldalin.i8birdies.activity.leaderboard;

import com.raldalin.i8birdies.util.SimpleRequestExecutor;

/** The executor each leaderboard tab sends its requests through: the request is sent as it is. */
public class LeaderboardRequestExecutor extends SimpleRequestExecutor {
}
