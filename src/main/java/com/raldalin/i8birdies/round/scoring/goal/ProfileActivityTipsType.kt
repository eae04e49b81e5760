/*
 * Each constant bundles four Android resource ids, read through its constructor properties: an
 * icon drawable, then title, subtitle and action strings. Declaration order sets each constant's
 * ordinal and the order of values(), so moving a constant changes both.
 */
package com.raldalin.i8birdies.round.scoring.goal

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.raldalin.i8birdies.R

/**
 * The profile set-up tasks a tip card can prompt for, in the order they are offered: each with
 * the card's icon, title, subtitle and action text.
 */
enum class ProfileActivityTipsType(
    @DrawableRes val iconImageRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val subTitleRes: Int,
    @StringRes val confirmRes: Int,
) {
    /**
     * Arguments follow the constructor order of icon, title, subtitle, action. All four are Int,
     * so a swapped pair still compiles; only the resource annotations let lint flag a drawable
     * passed where a string is expected.
     */
    Goal(R.drawable.profile_tip_goal, R.string.profile_tip_goal_title, R.string.profile_tip_goal_subtitle, R.string.profile_tip_goal_action),
    Bag(R.drawable.profile_tip_bag, R.string.profile_tip_bag_title, R.string.profile_tip_bag_subtitle, R.string.profile_tip_bag_action),
    FirstRound(R.drawable.profile_tip_first_round, R.string.profile_tip_first_round_title, R.string.profile_tip_first_round_subtitle, R.string.profile_tip_first_round_action),
    Handicap(R.drawable.profile_tip_handicap, R.string.profile_tip_handicap_title, R.string.profile_tip_handicap_subtitle, R.string.profile_tip_handicap_action),
    ClubDistance(R.drawable.profile_tip_club_distance, R.string.profile_tip_club_distance_title, R.string.profile_tip_club_distance_subtitle, R.string.profile_tip_club_distance_action),
    GolfSchool(R.drawable.profile_tip_golf_school, R.string.profile_tip_golf_school_title, R.string.profile_tip_golf_school_subtitle, R.string.profile_tip_golf_school_action),
}
