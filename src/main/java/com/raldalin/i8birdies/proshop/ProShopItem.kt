/*
 * Lists the pro shop features, each with a text resource and a flag saying whether it is free.
 */
package com.raldalin.i8birdies.proshop

import app.resources.ResourceIds4

/**
 * isFree defaults to false, so only entries that pass true are free: Gps, ScoreTrackingHandicap
 * and PlayWithFriends, which are the first three.
 */
enum class ProShopItem(val textResId: Int, val isFree: Boolean = false) {
    Gps(ResourceIds4.gps, true),
    ScoreTrackingHandicap(ResourceIds4.scoreTrackingHandicap, true),
    PlayWithFriends(ResourceIds4.playWithFriends, true),
    PlaysLikeDistance(ResourceIds4.playsLikeDistance),
    ShotTrackingInsights(ResourceIds4.shotTrackingInsights),
    SmartClubRecommendations(ResourceIds4.smartClubRecommendations),
    DistanceArcs(ResourceIds4.distanceArcs),
    GreenMaps3D(ResourceIds4.greenMaps3D),
    ShotDispersionInsights(ResourceIds4.shotDispersionInsights),
    AdvancedStatsTracking(ResourceIds4.advancedStatsTracking),
    StrokeGainedAnalysis(ResourceIds4.strokeGainedAnalysis),
    TeeShotPlanner(ResourceIds4.teeShotPlanner),
    GolfSchool(ResourceIds4.golfSchool),
    AISwingAnalyzer(ResourceIds4.aiSwingAnalyzer),
    ProSwingAnalysis(ResourceIds4.proSwingAnalysis),
    ExclusiveGearDiscount(ResourceIds4.exclusiveGearDiscount),
    MoreToolsElevateGame(ResourceIds4.moreToolsElevateGame),
}
