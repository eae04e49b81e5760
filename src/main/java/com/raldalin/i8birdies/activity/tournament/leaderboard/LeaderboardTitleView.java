package com.raldalin.i8birdies.activity.tournament.leaderboard;

/** The key under which the leaderboard pages keep their reusable TitleView views in ViewCache. */
final class LeaderboardTitleView {

    static final String CACHE_KEY = "LeaderboardTitleView";

    private LeaderboardTitleView() {
    }
}
