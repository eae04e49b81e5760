/*
 * Names the events posted on the app's event bus; each constant's name is the string that is sent
 * and parsed back.
 */
package com.raldalin.i8birdies

enum class AppEvent {
    EXPLORE_HAS_NEW_EXPLORE,
    EXPLORE_EXPLORE_REFRESHED,

    EXPLORE_HAS_NEW_MARKETPLACE,
    EXPLORE_MARKETPLACE_REFRESHED,

    FEED_HAS_NEW_FEED,
    FEED_FEED_REFRESHED,

    SELECT_CLUB_COMPLETED,

    REFRESH_PLAY_TAB,

    TOURNAMENT_ENTRY_UPDATED,
    TOURNAMENT_ENTRY_DELETED,
    LEAGUE_UPDATED,
    LEAGUE_DELETED
}
