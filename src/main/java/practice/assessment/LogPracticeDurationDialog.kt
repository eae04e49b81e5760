package practice.assessment

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.common.collect.Lists
import app.view.setVisible
import com.selvoza.golf.common.bean.request.golfschool.practice.LogPracticeDurationResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.school.main.SchoolManager
import com.raldalin.i8birdies.school.main.SchoolSurveyActivity
import com.raldalin.i8birdies.school.main.animateProgress
import com.raldalin.i8birdies.school.main.tintProgressBar
import app.resources.ResourceIds
import app.resources.applyColorResourceSpan
import common.applyLightTypefaceFlags
import resources.formatArgs
import common.setOnSingleClickListener
import app.resources.setupBottomSheet
import app.ui.binding.AttendanceChartBinding
import app.view.getAppString
import app.view.getStringFromContextDefault
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.style as ThemeIds

/**
 * Bottom sheet summarising a just-logged practice session, built entirely from the response data.
 */
class LogPracticeDurationDialog(
    private val activity: BaseActivity,
    private val responseData: LogPracticeDurationResponseData,
) : BottomSheetDialog(activity, ThemeIds.bottomSheet) {
    private val binding by lazy {
        AttendanceChartBinding.inflate(layoutInflater)
    }

    init {
        setContentView(binding.root)
        setupBottomSheet(binding.root)

        bindContent()
    }

    private fun bindContent() {
        val promoteToChangePlan = responseData.isPromoteToChangePlan
        // A streak of three or more days plays the animation and shows the streak count instead of
        // active days.
        val promote = responseData.streakDays >= 3

        val durationJustPracticed = responseData.durationJustPracticed
        val weeklyDuration = responseData.weeklyDurationInMinutes
        val weeklyGoal = responseData.weeklyGoal
        val selectedType = responseData.drillType

        if (promote) {
            binding.lottieAnimationView.setVisible(true)
            binding.lottieAnimationView.E()
        }

        binding.title.text = getStringFromContextDefault(
            if (responseData.isDefaultPlan) {
                ResourceIds.defaultPlanTitle
            } else {
                ResourceIds.planTitle
            }
        )

        // All plans completed wins over the change-plan suggestion; only when neither applies is
        // the minutes summary built.
        binding.description.text = when {
            responseData.isAllPlanCompleted -> getStringFromContextDefault(ResourceIds.allPlansCompleted)

            promoteToChangePlan -> getStringFromContextDefault(ResourceIds.changePlanSuggestion)

            else -> {
                val parts = Lists.newArrayList<CharSequence>()
                parts.add(
                    getAppString(ResourceIds.durationMinutes, durationJustPracticed)
                        .applyColorResourceSpan(ColorRes.highlight)
                        .applyLightTypefaceFlags()
                )
                // drillType must be non-null here and again below for the progress line.
                parts.add(SchoolManager.getDrillTypeLabel(selectedType!!))

                // minutes still missing to reach the weekly goal
                val minutesLeft = weeklyGoal - weeklyDuration
                // Goal 120, weekly 90 gives 30 left and a third argument with the "remaining"
                // template. At or above the goal, only two arguments are passed.
                if (minutesLeft > 0) {
                    parts.add(
                        getAppString(ResourceIds.durationMinutes, minutesLeft)
                            .applyLightTypefaceFlags()
                    )
                }
                formatArgs(
                    if (minutesLeft > 0) {
                        ResourceIds.practiceSummaryWithRemaining
                    } else {
                        ResourceIds.practiceSummary
                    },
                    *parts.toTypedArray()
                )
            }
        }

        binding.dayNum.text = (if (promote) responseData.streakDays else responseData.activeDays).toString()
        binding.dayLabel.setText(if (promote) ResourceIds.streakDaysLabel else ResourceIds.activeDaysLabel)
        binding.weekAttendance.setWeekAttendance(responseData.weekAttendance)
        binding.chartView.renderChart(responseData.assessmentTrend)

        binding.pointView.text = formatArgs(
            ResourceIds.drillTypeProgress,
            SchoolManager.getDrillTypeLabel(selectedType!!),
            ("+" + getAppString(
                    ResourceIds.minutesValue,
                    durationJustPracticed
            ) + " \u2191")
                .applyColorResourceSpan(ColorRes.highlight)
        )

        binding.weeklyView.text = getAppString(
            ResourceIds.minutesValue, "${weeklyDuration}/${weeklyGoal}"
        )

        // Max and both progress values are all scaled by 100, so the ratio is unchanged. Goal 120
        // gives max 12000.
        binding.progress.max = weeklyGoal * 100
        binding.progress.tintProgressBar(ColorRes.highlight)

        // Animates from the total before this session to the new total. Weekly 90 with 30 just
        // practiced runs 6000 to 9000, i.e. 50% to 75%.
        binding.progress.animateProgress(
            from = (weeklyDuration - durationJustPracticed) * 100,
            to = weeklyDuration * 100
        )

        SchoolManager.bindRemainLogQuota(binding.premiumLayout, responseData.remainingLogQuota) { cancel() }
        binding.skipTv.setVisible(promoteToChangePlan)
        binding.skipTv.setOnSingleClickListener { cancel() }
        binding.nextTv.setText(if (promoteToChangePlan) ResourceIds.changePlan else ResourceIds.next)
        // In change-plan mode this opens the survey before closing; otherwise it only closes.
        binding.nextTv.setOnSingleClickListener {
            if (promoteToChangePlan) {
                SchoolSurveyActivity.start(activity)
            }
            cancel()
        }
    }
}
