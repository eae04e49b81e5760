/*
 * Tabs of the school main screen.
 */
package com.raldalin.i8birdies.school.main

enum class SchoolMainTab {
    PRACTICE_PLAN_TUTORIAL,
    PRACTICE_LOG,
    PRACTICE_LOGGED_FEED,
    DRILL,
    NORMAL;
}
