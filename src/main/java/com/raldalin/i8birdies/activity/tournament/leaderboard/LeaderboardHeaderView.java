package com.raldalin.i8birdies.activity.tournament.leaderboard;

/** The key under which the leaderboard pages keep their reusable HeaderView views in ViewCache. */
final class LeaderboardHeaderView {

    static final String CACHE_KEY = "LeaderboardHeaderView";

    private LeaderboardHeaderView() {
    }
}
