package com.raldalin.i8birdies.activity.tournament.leaderboard;

/** The key under which the leaderboard pages keep their reusable ItemView views in ViewCache. */
final class LeaderboardItemView {

    static final String CACHE_KEY = "LeaderboardItemView";

    private LeaderboardItemView() {
    }
}
