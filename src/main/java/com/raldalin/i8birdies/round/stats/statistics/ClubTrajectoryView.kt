/*
 * Draws a shot-trajectory chart and a shot-height chart inside a rounded card, or sample charts
 * with an upgrade button for users without premium. bindShot turns one shot into chart data and
 * passes it to bindTrajectories. bindTrajectories is the one place that fills both charts and
 * switches the premium and non-premium labels. The continue button only forwards taps to
 * premiumCallback.
 */
package com.raldalin.i8birdies.round.stats.statistics

import android.content.Context
import android.util.AttributeSet
import common.setOnSingleClickListener
import app.ui.binding.ShotViewBinding
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.framework.view.RoundedConstraintLayout
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotHeight
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotStatistics
import com.raldalin.i8birdies.round.stats.viewmodel.ShotStatsViewModel

class ClubTrajectoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundedConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set by the host view; taps on the continue button do nothing while it is null.
     */
    var premiumCallback: (() -> Unit)? = null

    private val binding: ShotViewBinding = ShotViewBinding.inflate(inflaterOf(), this)

    init {
        this.binding.shotTrajectoryContinueBtn.setOnSingleClickListener {
            this.premiumCallback?.invoke()
        }
    }

    fun bindShot(shot: Shot?) {
        // A shot's trajectory becomes a one-entry list weighted 100; with no trajectory the list
        // stays null and is passed on as null.
        val trajectories = shot?.detail?.shotTrajectory?.let {
            listOf(ShotStatistics.ShotTrajectoryEntry(it, 100f))
        }
        var low = 0f
        var middle = 0f
        var high = 0f
        // Only the shot's own height band gets 100, so a HIGH shot yields middle 0, high 100, low
        // 0; a missing or unmatched height leaves all three at 0.
        shot?.detail?.shotHeight2?.also {
            when (it) {
                ShotHeight.LOW -> low = 100f
                ShotHeight.MIDDLE -> middle = 100f
                ShotHeight.HIGH -> high = 100f
                else -> { }
            }
        }
        val summary = ShotStatistics.ShotHeightSummary(middle, high, low)
        // A single shot is always shown as premium, so it never falls back to sample data, and it
        // is shown without percent labels.
        bindTrajectories(true, trajectories, summary, false)
    }

    fun bindTrajectories(
        isPremium: Boolean,
        trajectories: List<ShotStatistics.ShotTrajectoryEntry>?,
        heightSummary: ShotStatistics.ShotHeightSummary?,
        showPercentLabel: Boolean = true
    ) {
        if (isPremium) {
            binding.shotTrajectoryView.setTrajectories(trajectories, showPercentLabel)
            binding.shotHeightView.setHeightSummary(heightSummary, showPercentLabel)
        } else {
            // Non-premium users see sample data
            binding.shotTrajectoryView.setTrajectories(
                ShotStatsViewModel.Companion.getDefaultShotTrajectories(),
                selectedIndex = -1
            )
            binding.shotHeightView.setHeightSummary(
                ShotStatsViewModel.Companion.getDefaultShotHeightSummary()
            )
        }
        // Visibility is set after the charts are filled, so a later call with the other isPremium
        // value flips every label and the button together.
        binding.sampleData.setVisible(!isPremium)
        binding.shotTrajectoryTitle.setVisible(isPremium)
        binding.shotTrajectoryContinueBtn.setVisible(!isPremium)
        binding.shotTrajectoryNonePremiumTitle.setVisible(!isPremium)
    }

}
