package com.raldalin.i8birdies.league2

import app.league.ui.LeagueActions.formatSeasonSummary
import app.league.ui.LeagueActions.getPointRuleDescriptionResId
import app.league.ui.LeagueActions.getPointRuleNameResId
import com.selvoza.golf.common.bean.domain.league2.League2PointRule.League2PointRuleType
import com.selvoza.golf.common.bean.domain.league2.League2Season

/** Season and point-rule texts of the league screens, as LeagueActions words them. */
object League2Texts {

    /** Dates and name of the season, on one line or on two. */
    fun seasonName(season: League2Season?, isSingleLine: Boolean): CharSequence =
        season.formatSeasonSummary(isSingleLine)

    fun pointRuleTypeRes(type: League2PointRuleType): Int = type.getPointRuleNameResId()
}

/** The point rule's name and description resources. */
object League2Util {

    fun getRuleNameRes(type: League2PointRuleType): Int = type.getPointRuleNameResId()

    fun getRuleDescription(type: League2PointRuleType): Int = type.getPointRuleDescriptionResId()
}
