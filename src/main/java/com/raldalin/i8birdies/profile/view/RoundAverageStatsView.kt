/*
 * Shows a panel of five round averages: score to par, birdies, pars, fairway hits and greens in
 * regulation, plus a label for the hole count. setStats fills the values, and applyColorAndSize
 * restyles the five panel backgrounds and the paired value and title texts. The two methods touch
 * different properties, so they can be called in either order.
 */
package com.raldalin.i8birdies.profile.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.StatsPanelBinding2
import com.selvoza.framework.inflaterFromView
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.play.PlayedCourse
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter
import com.raldalin.i8birdies.scoring.formatAverageToPar
import com.raldalin.i8birdies.scoring.formatNumber
import com.raldalin.i8birdies.round.stats.formatPercentage
import app.resources.ResourceIds4
import app.resources.setTextSizeSp

class RoundAverageStatsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = StatsPanelBinding2.inflate(inflaterFromView(this), this)

    /**
     * A null value hides the panel but still runs every formatter on null, so the texts are reset
     * rather than left over from earlier data.
     */
    fun setStats(data: PlayedCourse.AverageGalvaTia?) {
        setVisible(data != null)
        // formatAverageToPar is called on the nullable data itself, so it must accept a null
        // receiver.
        binding.tvToPar.text = data.formatAverageToPar(17)
        binding.tvBirdies.text = data?.birdies.formatNumber()
        binding.tvPar.text = data?.par.formatNumber()
        binding.tvFh.text = data?.fairwayHit.formatPercentage()
        binding.tvGir.text = data?.gir.formatPercentage()

        // The enum is compared by identity; a null value or any other hole type picks
        // otherHolesLabel.
        binding.valueThree.setText(if (data?.playHoleType === RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES) ResourceIds4.eighteenHolesLabel else ResourceIds4.otherHolesLabel)
    }

    /**
     * color is used as a resource id. Each value text gets contentDpSize and each title gets
     * titleDpSize, both passed to setTextSizeSp.
     */
    fun applyColorAndSize(color: Int, titleDpSize: Int, contentDpSize: Int) {
        binding.panelOne.setBackgroundResource(color)
        binding.panelTwo.setBackgroundResource(color)
        binding.panelThree.setBackgroundResource(color)
        binding.panelFour.setBackgroundResource(color)
        binding.panelFive.setBackgroundResource(color)

        binding.tvGir.setTextSizeSp(contentDpSize)
        binding.girTitle.setTextSizeSp(titleDpSize)
        binding.tvPar.setTextSizeSp(contentDpSize)
        binding.parTitle.setTextSizeSp(titleDpSize)
        binding.tvFh.setTextSizeSp(contentDpSize)
        binding.fhTitle.setTextSizeSp(titleDpSize)
        binding.tvBirdies.setTextSizeSp(contentDpSize)
        binding.birdiesTitle.setTextSizeSp(titleDpSize)
        binding.tvToPar.setTextSizeSp(contentDpSize)
        binding.toParTitle.setTextSizeSp(titleDpSize)
    }
}
