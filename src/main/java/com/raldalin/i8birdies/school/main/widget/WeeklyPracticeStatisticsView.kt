/*
 * Shows one week of golf-school practice: attendance, home and range drill minutes against weekly
 * goals, group ranking, a streak or active-day count, and an assessment progress track. The layout
 * is inflated once into this frame. bindData fills every part from a single
 * WeeklyPracticeStatisticsEntry, passing drill rows to bindDrillRow and the marker progress bars
 * to configureProgressBar through SchoolManager.
 */
package com.raldalin.i8birdies.school.main.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.raldalin.i8birdies.R.color as ColorRes
import app.dialog3.toPixels
import app.resources.MarkerResourceIds
import app.resources.ResourceIds
import app.resources.createAbsoluteSizeSpan
import app.resources.createLightTypefaceStyle
import app.resources.formatStyledArg
import app.ui.binding.ProgressFrameBinding
import app.ui.binding.StatCellBinding
import app.ui.binding.WeekAttendanceBinding
import app.view.getAppString
import app.view.getDimensionPixelSizeDefault
import app.view.getStringFromContextDefault
import app.view.isVisible
import com.selvoza.framework.inflaterFromView
import com.selvoza.framework.setGoneOrShow
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill
import com.selvoza.golf.common.bean.domain.golfschool.practice.WeeklyPracticeStatisticsEntry
import com.raldalin.i8birdies.school.main.SchoolManager
import com.raldalin.i8birdies.school.main.tintProgressBar

class WeeklyPracticeStatisticsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewHelperProvider {

    override fun getView(): WeeklyPracticeStatisticsView = this

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * FrameLayout; bindData reaches them only through this binding.
     */
    private val binding = WeekAttendanceBinding.inflate(inflaterFromView(), this, true)

    /**
     * Fills one drill row with its label, a minutes-of-goal string built from value and total, and
     * a round progress ring. The ring fraction is value over total, capped at 1: 15 of 60 minutes
     * gives 0.25, 45 of 30 gives 1.5, which shows as 1, and a positive value over a zero total
     * gives infinity, also shown as 1.
     */
    private fun StatCellBinding.bindDrillRow(title: String, value: Int, total: Int) {
        this.firstText.text = title
        this.secondText.text = getAppString(ResourceIds.drillMinutesProgress, value, total)
        progressView.setProgressBarWidth(20.toPixels())
        progressView.setProgressColor(ColorRes.progress.getDimensionPixelSizeDefault())
        progressView.progressBgColor = ColorRes.progressBackground.getDimensionPixelSizeDefault()
        progressView.setRoundStrokeMode(true)
        progressView.setProgress((value.toFloat() / total).coerceAtMost(1f))
    }

    private fun ProgressFrameBinding.configureProgressBar() {
        // Passed as the callback to SchoolManager.bindProgressMarkers, so each progress bar it
        // hands back gets the progress tint.
        progressBar.tintProgressBar(statColorResId = ColorRes.progress)
    }

    fun bindData(weeklyStatistics: WeeklyPracticeStatisticsEntry, isDefaultPlan: Boolean) {
        with(binding) {
            statisticsView.weekAttendance = weeklyStatistics.weekAttendance

            homeDrillLayout.bindDrillRow(
                    SchoolManager.getDrillTypeLabel(PracticeDrill.Type.HOME),
                    weeklyStatistics.homeDrillInMinutes,
                    weeklyStatistics.homeDrillWeeklyGoalInMinutes
            )

            rangeDrillLayout.bindDrillRow(
                    SchoolManager.getDrillTypeLabel(PracticeDrill.Type.RANGE),
                    weeklyStatistics.rangeDrillInMinutes,
                    weeklyStatistics.rangeDrillWeeklyGoalInMinutes
            )

            // Visibility depends on groupMemberCount <= 0, but the ranking text below is set
            // either way.
            groupLayout.setGoneOrShow(weeklyStatistics.groupMemberCount <= 0)
            titleText.text = if (weeklyStatistics.groupRanking <= 0) {
                getStringFromContextDefault(ResourceIds.rankingUnavailable)
            } else {
                "${weeklyStatistics.groupRanking}/${weeklyStatistics.groupMemberCount}"
            }

            // A streak of three or more days replaces the active-day count. With streakDays 2 and
            // activeDays 4, the view shows 4 under the active-days title; with streakDays 5, it
            // shows 5 under the streak title.
            val isStreakMode = weeklyStatistics.streakDays >= 3
            val value = if (isStreakMode) weeklyStatistics.streakDays else weeklyStatistics.activeDays
            summaryText.setText(if (isStreakMode) ResourceIds.streakDaysTitle else ResourceIds.activeDaysTitle)

            // Only a value of exactly 1 takes the singular string; 0 and 2 both use the other
            // form. The number gets the light typeface at absolute size 24.
            countText.text = formatStyledArg(if (value == 1) ResourceIds.dayCountOne else ResourceIds.dayCountOther,
                    value.toString(), createLightTypefaceStyle(), createAbsoluteSizeSpan(24))

            assessmentLayout.setGoneOrShow(isDefaultPlan)
            // Reads the visibility that was just set from isDefaultPlan, so markers are bound only
            // when the assessment section is shown. Each tier's upgrade points give a marker
            // position, measured against currentPoints.
            if (assessmentLayout.isVisible()) {
                SchoolManager.bindProgressMarkers(assessmentProgressLayout,
                        weeklyStatistics.tierGoals.map { it.upgradePoints },
                        weeklyStatistics.currentPoints, 10.toPixels(),
                        markerDrawableResPair = Pair(MarkerResourceIds.reachedMarker, MarkerResourceIds.pendingMarker),
                        callback = { it.configureProgressBar() })
            }
        }
    }
}
