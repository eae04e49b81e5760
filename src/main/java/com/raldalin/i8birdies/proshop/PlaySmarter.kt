/*
 * Lists nine feature entries, each with a title resource plus either a PremiumProShopTutorialType
 * or a link resource. The first four carry only a tutorial type and the last five only a link, so
 * callers must handle a null in whichever field an entry lacks.
 */
package com.raldalin.i8birdies.proshop

import app.resources.ResourceIds4
import com.selvoza.golf.common.bean.domain.premiumintro.PremiumProShopTutorialType

enum class PlaySmarter(val title: Int, val type: PremiumProShopTutorialType? = null, val link: Int? = null) {
    PlaysLike(ResourceIds4.pro_shop_plays_like, PremiumProShopTutorialType.PLAYS_LIKE),
    ClubRecommendation(ResourceIds4.club_recommendation, PremiumProShopTutorialType.CLUB_RECOMMENDATIONS),
    DistanceArcs(ResourceIds4.distance_arcs, PremiumProShopTutorialType.DISTANCE_ARC),
    Green3D(ResourceIds4.green_3d, PremiumProShopTutorialType.GREEN_3D),
    CourseStrategy(ResourceIds4.course_strategy, link = ResourceIds4.course_strategy_learn_more),
    TeeShotPlanner(ResourceIds4.tee_shot_planner, link = ResourceIds4.course_strategy_tee_shot_planner_pink),
    BlindShot(ResourceIds4.blind_shot, link = ResourceIds4.blind_shot_learn_more),
    LiveCoach(ResourceIds4.live_coach, link = ResourceIds4.pro_ai_learn_more),
    LiveWeather(ResourceIds4.live_weather, link = ResourceIds4.live_weather_learn_more)
}
