/*
 * Shows a one-screen summary of the signed-in user's round: target hit rate, hit count and a
 * formatted money total, all read from the ScoringContext in the launching intent. onInit builds
 * the titlebar and content, wires the two tiles to open StatsDetailsActivity for win/loss or
 * targets, then fills the values for the user's player index.
 */
package com.raldalin.i8birdies.round.stats.statistics

import android.os.Bundle
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.scoring.goal.getSelfTarget
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.formatPercentValue
import com.raldalin.i8birdies.round.stats.view.targets.buildTargetStats
import com.raldalin.i8birdies.round.stats.view.winloss.formatTotalMoney
import com.raldalin.i8birdies.scoring.hasAnyStrokeForPlayer
import app.ui.binding.RobotoStatsBinding
import app.resources.ResourceIds4
import app.resources.setOnClickCallback
import titlebar.TitlebarItem
import app.view.getStringFromContextDefault

class GameBriefStatsActivity : OverlayTrackingActivity() {

    private val scoringContext: ScoringContext by lazy {
        // The non-null cast throws if the extra is missing or of another type, so every launch
        // must supply it.
        intent.getSerializableExtra("SCORING_CONTEXT") as ScoringContext
    }

    private val binding by lazy { RobotoStatsBinding.inflate(layoutInflater) }


    override fun onInit(savedInstanceState: Bundle?) {
        setTitlebarStyle(TitlebarStyle.WHITE)
        setTitlebarWithButtons(getStringFromContextDefault(ResourceIds4.stats), TitlebarItem.BACK)
        super.onInit(savedInstanceState)
        setContentView(binding.root)

        binding.bettingBg.setOnClickCallback {
            StatsDetailsActivity.launchForScoring(this, scoringContext, StatsType.WIN_LOSS, true)
        }
        binding.targetBg.setOnClickCallback {
            StatsDetailsActivity.launchForScoring(this, scoringContext, StatsType.TARGETS, true)
        }

        // userIdx drives each lookup below, so the targets and money shown belong to the signed-in
        // user's player slot.
        val userIdx = scoringContext.round.getPlayerIndex(UserManager.instance.userId)
        val selfTarget = scoringContext.getSelfTarget(userIdx)
        // With no target, or no stroke recorded yet for the user, only the first value is set to a
        // dash.
        if (selfTarget == null || !scoringContext.round.hasAnyStrokeForPlayer(userIdx)) {
            "-".apply { binding.firstValueView.text = this }
        } else {
            val targetSummary = scoringContext.buildTargetStats(userIdx)
            // A hit is an entry that has a target and progress of at least 1; e.g. 3 hits among 4
            // targeted entries passes 0.75 to formatPercentValue and shows "3" as the second
            // value.
            val hits = targetSummary.entryList.count { entry -> entry.hasTarget && entry.progress >= 1F }
            val number = targetSummary.entryList.filter { entry -> entry.hasTarget }.size
            // Checking for zero targeted entries avoids dividing by zero; both values then show a
            // dash.
            if (number == 0) {
                "-".apply {
                    binding.firstValueView.text = this
                    binding.secondValueView.text = this
                }
            } else {
                binding.firstValueView.text = formatPercentValue(hits / number.toFloat())
                hits.toString().apply { binding.secondValueView.text = this }
            }
        }
        val totalMoney = scoringContext.formatTotalMoney(userIdx)

        binding.valueView.text = totalMoney
    }

}
