/*
 * Renders the swing-analysis home summary: two score items, one per camera stance, and an
 * improvement-trend link. bindHomePageData fills both items from the latest face-on and
 * down-the-line groups and wires the trend link. bindPracticeGroupItem styles each item once, then
 * switches it between an empty image and a progress ring with a relative date. Clicking a ring
 * opens that group's analysis, and clicking the trend link logs a statistic and opens the trend
 * screen. Both click handlers cast their context or activity to the app's base activity.
 */
package com.raldalin.i8birdies.improve.aicoach.result

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import com.raldalin.i8birdies.R.color as ColorRes
import app.resources.ResourceIds
import com.selvoza.framework.StringIds
import com.selvoza.framework.ViewIds
import app.resources.createIconText
import app.dialog3.setOnDelayedClickListener
import app.ui.binding.SwingResultContainerBinding
import app.ui.binding.SwingResultItemBinding
import app.dialog3.tag
import app.dialog3.id as viewId
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.framework.view.RoundedRelativeLayout
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.framework.view.applyTypefaceStyle
import com.selvoza.golf.common.bean.domain.practice2.PracticeGroup
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult
import com.selvoza.golf.common.bean.request.practice2.GetSwingAnalyzeHomePageResponseData
import com.raldalin.i8birdies.activity.BaseActivity as MyBaseActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import java.util.Calendar
import kotlin.math.max

class SwingResultContainerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RoundedRelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached to this view at construction, so both item bindings exist before any
     * bind call.
     */
    private val binding: SwingResultContainerBinding = SwingResultContainerBinding.inflate(inflaterOf(), this, true)

    fun bindResult(data: GetSwingAnalyzeHomePageResponseData) = bindHomePageData(data)

    fun bindHomePageData(
        data: GetSwingAnalyzeHomePageResponseData
    ) {
        // A null group puts that side into its empty state.
        bindPracticeGroupItem(binding.faceOnLayout, data.latestFaceOn)
        bindPracticeGroupItem(binding.downTheLineLayout, data.latestDtl)

        // The label is an icon span, two spaces, then the localized text. It is rebuilt on every
        // bind.
        binding.summaryText.run {
            text = SpannableStringBuilder(createIconText("&", ResourceIds.trendIcon))
                .append("  ")
                .append(context.getString(StringIds.improvementTrendLabel))
            setOnDelayedClickListener {
                onTrendButtonClick(this)
            }
        }
    }

    private fun bindPracticeGroupItem(
        item: SwingResultItemBinding, practiceGroup: PracticeGroup?
    ) {
        // The tag guards one-time styling, so the stance colour, title and empty image are set on
        // the first bind only, not on rebinds.
        if (item.tag == null) {
            item.tag = true

            // The side is taken from the item's root view id rather than from the group, so
            // styling works even when the group is null.
            val isFaceOn = item.root.id == ViewIds.faceOnLayout
            item.valueText.run {
                setTextColor(AppUtil.getColor(
                    if (isFaceOn) ColorRes.faceOnColor
                    else ColorRes.downTheLineColor
                ))
                setText(
                    if (isFaceOn) StringIds.faceOnTitle
                    else StringIds.downTheLineTitle
                )
            }
            item.emptyIm.run {
                setImageResource(
                    if (isFaceOn) ResourceIds.faceOnEmptyImage
                    else ResourceIds.downTheLineEmptyImage
                )
            }
        }

        item.roundProgressLayout.setVisible(practiceGroup != null)
        item.emptyIm.setVisible(practiceGroup == null)
        item.titleText.run {
            setVisible(practiceGroup != null)
            // A null group gives an empty title, which is hidden anyway.
            text = practiceGroup?.run {
                formatRelativeTime(timestamp, AppUtil.getCurrentTime())
            }.orEmpty()
        }
        // Only a present group gets a score and a click handler. While the group is null the ring
        // is hidden.
        practiceGroup?.let { group ->
            item.bindScore(group)
            item.roundProgressLayout.setOnDelayedClickListener {
                onGroupClick(group)
            }
        }
    }

    /**
     * Picks the largest unit with at least one whole step. For example, a 10-day gap gives 0
     * years, 0 months and 1 week, so the result is the one-week-ago text. Only gaps under 7 days
     * fall through to calendar days.
     */
    private fun formatRelativeTime(timestamp: Long, currentTime: Long): String {
        val (dateUnit, value) = when {
            diffInUnits(currentTime, timestamp, Calendar.YEAR) >= 1 -> Pair(Calendar.YEAR, diffInUnits(currentTime, timestamp, Calendar.YEAR))
            diffInUnits(currentTime, timestamp, Calendar.MONTH) >= 1 -> Pair(Calendar.MONTH, diffInUnits(currentTime, timestamp, Calendar.MONTH))
            diffInUnits(currentTime, timestamp, Calendar.WEEK_OF_MONTH) >= 1 -> Pair(Calendar.WEEK_OF_MONTH, diffInUnits(currentTime, timestamp, Calendar.WEEK_OF_MONTH))
            else -> Pair(Calendar.DAY_OF_MONTH, diffInUnits(currentTime, timestamp, Calendar.DAY_OF_MONTH))
        }

        return when (dateUnit) {
            // A value of 1 or less uses the singular string. Larger values are passed as the
            // format argument.
            Calendar.YEAR -> if (value <= 1) context.getString(StringIds.oneYearAgo) else context.getString(StringIds.yearsAgo, value)
            Calendar.MONTH -> if (value <= 1) context.getString(StringIds.oneMonthAgo) else context.getString(StringIds.monthsAgo, value)
            Calendar.WEEK_OF_MONTH -> if (value <= 1) context.getString(StringIds.oneWeekAgo) else context.getString(StringIds.weeksAgo, value)
            else -> when {
                // Zero covers the same calendar day. Negative values cover timestamps later than
                // now.
                value < 1 -> context.getString(StringIds.today)
                value == 1 -> context.getString(StringIds.yesterday)
                else -> context.getString(StringIds.daysAgo, value)
            }
        }
    }

    // Years, months and weeks are approximated as 365, 28 and 7 days; other units compare calendar fields.
    private fun diffInUnits(time1: Long, time2: Long, unit: Int): Int {
        // Positive when time2 is earlier. The divisions below truncate, so 13 days gives 1 week
        // and 0 months.
        val milliseconds = time1 - time2
        return when (unit) {
            Calendar.YEAR -> (milliseconds / 31536000000L).toInt()
            Calendar.MONTH -> (milliseconds / 2419200000L).toInt()
            Calendar.WEEK_OF_MONTH -> (milliseconds / 604800000L).toInt()
            else -> {
                val cal1 = Calendar.getInstance()
                cal1.timeInMillis = time1

                val cal2 = Calendar.getInstance()
                cal2.timeInMillis = time2

                var diff = cal1.get(unit) - cal2.get(unit)
                // The field wrapped around, e.g. across a month boundary
                if (diff < 0 && milliseconds > 0) {
                    // Adds the length of time2's month. For example, day 2 after day 30 of a
                    // 31-day month gives 2 - 30 + 31 = 3. Only one wrap can occur, because this
                    // branch sees gaps under 7 days.
                    diff += cal2.getActualMaximum(unit)
                }
                diff
            }
        }
    }

    override fun getView(): SwingResultContainerView = this

    private fun onTrendButtonClick(view: RoundedTextView) {
        StatisticsUtil.trackAiCoachHomepageClick(StatisticsUtil.ClickInAIHomepage.ImprovementTrend)
        val activity: Activity = view.iViewHelper.tActivity

        // Assumes the hosting activity is the app's base activity.
        ImprovementTrendActivity.start(activity as MyBaseActivity)
    }

    private fun onGroupClick(
        group: PracticeGroup
    ) {
        // Opens the analysis for this group's id and records the practice home page as the source.
        // The view's context must be the base activity.
        SwingAnalyzeResultActivity.showById(
            context as MyBaseActivity,
            group.id,
            StatisticsUtil.ViewPersonalAnalysisSource.PracticeHomePage,
        )
    }

    /**
     * Holds the score binding so that other code can reuse it on any result item.
     */
    companion object {
        fun SwingResultItemBinding.bindScore(
            practiceGroup: PracticeGroup
        ) {
            // Styling on the progress view runs once per view, guarded by its tag.
            if (progressView.tag == null) {
                progressView.tag = true
                progressView.run {
                    progressBgColor = AppUtil.getColor(ColorRes.progressBackgroundColor)
                    setRoundStrokeMode(false)
                    progressBarWidth = AppUtil.dpToPx(6f).toFloat()
                }
                valueTv.applyTypefaceStyle()
                valueDescTv.applyTypefaceStyle()
            }

            // The ring colour comes from the group's stand type, unlike the item styling, which
            // uses the view id.
            val isFaceOn = practiceGroup.standType == SwingDetectionResult.StandType.FACE_ON
            // The group must carry a score here.
            val score = practiceGroup.score!!

            progressView.run {
                setProgressColor(AppUtil.getColor(
                    if (isFaceOn) ColorRes.faceOnColor
                    else ColorRes.downTheLineColor
                ))
                // The fraction passed is passedCount over totalCount. For example, 3 of 4 gives
                // 0.75, and a total of 0 divides by 1 instead.
                setProgress(
                    score.passedCount / max(1f, score.totalCount.toFloat())
                )
            }

            valueTv.text = "${score.passedCount}/${score.totalCount}"
        }

        /**
         * Both functions would compile to the same JVM signature, because an extension receiver
         * becomes the first parameter, so this one is renamed.
         */
        @JvmName("bindScoreOf")
        fun bindScore(receiver: SwingResultItemBinding, practiceGroup: PracticeGroup) = receiver.bindScore(practiceGroup)
    }
}
