/*
 * Lists five feature entries, each pairing a title resource with an optional link resource.
 * StrokesGained picks a different link resource when ServerConfig.isDebugBuild is true.
 */
package com.raldalin.i8birdies.proshop

import app.resources.ResourceIds4
import app.resources.ServerConfig

enum class ImproveFaster(val title: Int, val link: Int? = null) {
    SmartTracking(ResourceIds4.smart_tracking, defaultCount),
    StrokesGained(ResourceIds4.strokes_gained, if (ServerConfig.isDebugBuild) ResourceIds4.strokes_gained_learn_more_coming_soon else ResourceIds4.strokes_gained_learn_more),
    StatsBenchmark(ResourceIds4.stats_benchmark, ResourceIds4.stats_benchmark_learn_more),
    ShotDispersion(ResourceIds4.shot_dispersion, ResourceIds4.shot_dispersion_learn_more),
    HoleInsights(ResourceIds4.hole_insights, ResourceIds4.hole_insights_learn_more)
}
