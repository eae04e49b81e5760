/*
 * Lists each kind of round statistic with its displayed description, the StatsView subclass that
 * shows it, and an isPrivate flag set only on TARGETS and WIN_LOSS. Descriptions come from
 * ResourceIds4, except for SCORING_LINE and SHOT, which use StringIds. Each is resolved through
 * AppUtil.getString once, when the enum class is first initialized, and stays fixed after that.
 */
package com.raldalin.i8birdies.round.stats

import app.resources.ResourceIds4
import com.raldalin.i8birdies.round.stats.view.StatsView
import com.raldalin.i8birdies.round.stats.view.ScoringLineStatsView
import com.raldalin.i8birdies.round.stats.view.shot.ShotStatsView
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.round.stats.view.distance.Average1stPuttStatsView
import com.raldalin.i8birdies.round.stats.view.distance.AverageApproachStatsView
import com.raldalin.i8birdies.round.stats.view.fh.FairwayHitStatsView
import com.raldalin.i8birdies.round.stats.view.gir.GirStatsView
import com.raldalin.i8birdies.round.stats.view.over.ScoringOverStatsView
import com.raldalin.i8birdies.round.stats.view.par.ParStatsView
import com.raldalin.i8birdies.round.stats.view.penalties.PenaltiesView
import com.raldalin.i8birdies.round.stats.view.putts.PuttsPerHoleView
import com.raldalin.i8birdies.round.stats.view.roundscores.RoundScoresView
import com.raldalin.i8birdies.round.stats.view.sandsaves.SandSavesView
import com.raldalin.i8birdies.round.stats.view.targets.TargetsStatsView
import com.raldalin.i8birdies.round.stats.view.updown.UpDownView
import com.raldalin.i8birdies.round.stats.view.winloss.GameWinLossView
import com.raldalin.i8birdies.util.AppUtil

/**
 * viewClassType accepts any StatsView subclass regardless of its type argument; isPrivate is false
 * unless a constant passes true.
 */
enum class StatsType(descriptionResId: Int?, val viewClassType: Class<out StatsView<*>>, val isPrivate: Boolean = false) {
    /**
     * Declaration order is the order values() returns, from SCORES at ordinal 0 to SHOT at 14.
     */
    SCORES(ResourceIds4.statsScores, RoundScoresView::class.java),
    SCORING_OVERVIEW(ResourceIds4.statsScoringOverview, ScoringOverStatsView::class.java),
    PAR(ResourceIds4.statsPar, ParStatsView::class.java),
    TARGETS(ResourceIds4.statsTargets, TargetsStatsView::class.java, isPrivate = true),
    PUTTS(ResourceIds4.statsPutts, PuttsPerHoleView::class.java),
    GIR(ResourceIds4.statsGir, GirStatsView::class.java),
    FH(ResourceIds4.statsFairwayHit, FairwayHitStatsView::class.java),
    SAND_SAVE(ResourceIds4.statsSandSave, SandSavesView::class.java),
    UP_DOWN(ResourceIds4.statsUpDown, UpDownView::class.java),
    PENALTIES(ResourceIds4.statsPenalties, PenaltiesView::class.java),
    WIN_LOSS(ResourceIds4.statsWinLoss, GameWinLossView::class.java, isPrivate = true),
    AVERAGE_FIRST_PUTT_DISTANCE(ResourceIds4.statsAverageFirstPuttDistance, Average1stPuttStatsView::class.java),
    AVERAGE_APPROACH_DISTANCE(ResourceIds4.statsAverageApproachDistance, AverageApproachStatsView::class.java),
    SCORING_LINE(StringIds.scoring_line, ScoringLineStatsView::class.java),
    SHOT(StringIds.shots, ShotStatsView::class.java);

    @JvmField
    val description: String = if (descriptionResId != null) AppUtil.getString(descriptionResId) else ""
}
