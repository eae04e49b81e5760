/*
 * Shows a putting benchmark screen with three drills (3, 6 and 9 ft), each with the user's last
 * score, percentile and a video cover, filtered by a handicap range the user picks. onInit2 binds
 * click handlers first and then calls loadBenchmarks, whose response fills labels, stores the
 * drill objects in view tags and saves quota and plan state in fields. Clicking a drill label or a
 * watched video leads to startLogDrill, which submits the summed results and shows a result sheet.
 * Closing that sheet calls loadBenchmarks again, so the page picks up the new score.
 */
package com.raldalin.i8birdies.school.arena

import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.view.View
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGlobalAssessmentBenchmarkEntry
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGlobalAssessmentType
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlan
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlanId
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType
import com.selvoza.golf.common.bean.request.golfschool.golfarena.SubmitGolfArenaGlobalAssessmentResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.school.main.PracticePlanProfileActivity
import com.raldalin.i8birdies.school.main.SchoolManager
import com.raldalin.i8birdies.school.main.SchoolVideoPlayerActivity
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.CardHeaderBinding
import app.ui.binding.StatsDetailBinding
import app.dialog2.NumberPickerDialog
import localization.getDrillTitle
import localization.getDrillVideoInfo
import app.view.getAppString
import app.view.getStringFromContextDefault
import app.view.setGone
import app.dialog3.loadImage
import practice.assessment.PracticeDrillDialog
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.resources.buildAndShowBottomSheetDialog
import app.resources.getPreviewId

class PuttingBenchmarkActivity : BaseActivity() {

    private val binding by lazy {
        StatsDetailBinding.inflate(layoutInflater)
    }
    /**
     * Index 0 of this list gives labelSeven its first text in bindViews; the picker maps a chosen
     * index back into it.
     */
    private val handicapRanges = ArenaGroupController.getValidHandicapTypes()
    private var handicapRange = HandicapRangeType.ALL
    /**
     * Set only from the latest benchmark response; startLogDrill reads it to gate logging for
     * non-premium users.
     */
    private var remainingLogQuota = 0
    private var planId: PracticePlanId? = null
    /**
     * Null until the first response arrives, so the plan links do nothing until then.
     */
    private var practicePlan: PracticePlan? = null
    private var planCompleted:Boolean = false

    override fun onInit2(savedInstanceState: Bundle?) {
        super<BaseActivity>.onInit2(savedInstanceState)

        setToolbarItems(ResourceIds2.putting_benchmark_toolbar)
        setTitlebarStyle(TitlebarStyle.WHITE)

        setContentView(binding.root)
        bindViews()
        // bindViews must run first: loadBenchmarks only fills views and tags, and the click
        // listeners set in bindViews read those tags.
        loadBenchmarks()
    }

    private fun startLogDrill(drill: PracticeDrill) {
        // Logging is blocked only when the quota is spent and the user is not premium; premium
        // users ignore the count entirely.
        if (this.remainingLogQuota <= 0 && !IabManager.instance.isPremium) {
            SchoolManager.showLogQuotaExhausted(this)
        } else {
            // The dialog's results are added up, so the submitted score, the sheet's score and the
            // tracked score are the same total.
            PracticeDrillDialog(this, practicePlanInfo = null, drill = drill) { _, results, trackingScore ->
                ArenaGroupController.submitAssessment(
                    drill.globalAssessmentType,
                    results.sum(),
                    handicapRange,
                    mainPresenter
                ) {
                    showResultSheet(scores = results.sum(), data = it)
                }
                // This call is not inside the submit callback, so it runs whether or not the
                // submission gets a response.
                StatisticsUtil.trackLogAssessment(drill.getDrillTitle(), results.sum(), trackingScore)
            }.show()
        }
    }

    private fun openDrill(view: View) {
        // The tag holds the PracticeDrill that loadBenchmarks stored; a click before any drills
        // are loaded is ignored.
        view.tag ?: return
        startLogDrill(view.tag as PracticeDrill)
    }

    private fun openVideo(view: View) {
        view.tag ?: return

        // After the video returns RESULT_OK, the same drill goes straight into logging.
        SchoolVideoPlayerActivity.startForPracticeLog(this, view.tag as PracticeDrill) {
            if (it.resultCode == Activity.RESULT_OK) {
                startLogDrill(view.tag as PracticeDrill)
            }
        }
    }

    private fun showResultSheet(scores: Int, data: SubmitGolfArenaGlobalAssessmentResponseData) {
        CardHeaderBinding.inflate(layoutInflater).buildAndShowBottomSheetDialog { dialog ->
            footerText.setText("${ResourceIds4.number_of_correct.getStringFromContextDefault()}:$scores/${GolfArenaGlobalAssessmentBenchmarkEntry.MAX_SCORE}")
            labelText.setText(ArenaGroupController.toOrdinal(data.percentile))
            titleText.setText(buildRangeHtml(data.handicapRangeType))
            subtitleText.setOnClickListener { dialog.dismiss() }

            if (IabManager.instance.isPremium) {
                premiumLayout.root.setGone()
                divider.setGone()
            } else {
                // The stored quota comes from the last fetch, made before this submission, so one
                // fewer is shown, floored at zero: 3 shows 2, while 1 or 0 shows 0.
                SchoolManager.bindRemainLogQuota(
                    premiumLayout, if (remainingLogQuota > 1) remainingLogQuota - 1 else 0, {
                    if (it) loadBenchmarks()
                })
            }

            detailText.setOnClickListener {
                practicePlan?.let { PracticePlanProfileActivity.launch(activity = this@PuttingBenchmarkActivity, practicePlan = it, thisPlanCompleted = planCompleted, currentPlanId = planId) }
            }

            // Reloading on dismiss fetches the score and percentile this submission just produced.
            dialog.setOnDismissListener { loadBenchmarks() }
        }
    }

    /**
     * Example: a range whose start and end print as "-2.0" and "5.0" gives "+2-5"; LESS_THAN_0
     * gives "< 0".
     */
    private fun formatRangeLabel(range: HandicapRangeType): CharSequence {
        return when (range) {
            HandicapRangeType.ALL -> ResourceIds4.all.getStringFromContextDefault()
            HandicapRangeType.LESS_THAN_0 -> "< " + "0".normalizeHandicap()
            HandicapRangeType.GREATER_THAN_30 -> "30".normalizeHandicap() + "+"
            else -> range.start.toString().normalizeHandicap() + "-" + range.end.toString().normalizeHandicap()
        }
    }

    // Drops the fraction and shows negative handicaps with a plus sign.
    private fun String.normalizeHandicap(): String {
        // Parsing to Float before Int accepts decimal text such as "5.0", which a direct toInt
        // would reject.
        return this.toFloat().toInt().toString().replace("-", "+")
    }

    /** The range's label: the plain short form, or with [html] the titled form. */
    private fun HandicapRangeType.getHandicapRangeLabel(html: Boolean): CharSequence =
        if (html) buildRangeHtml(this) else formatRangeLabel(this)

    /**
     * Html.fromHtml means the resource text may carry markup; non-ALL ranges put the short label
     * into ResourceIds4.longest_drive_with.
     */
    private fun buildRangeHtml(range: HandicapRangeType): CharSequence {
        return Html.fromHtml(
            if (range == HandicapRangeType.ALL)
                ResourceIds4.all_handicaps.getStringFromContextDefault()
            else
                ResourceIds4.longest_drive_with.getAppString(formatRangeLabel(range))
        )
    }

    private fun bindViews() {
        binding.apply {
            // The drill number is passed as a format argument into ResourceIds4.drill.
            labelOne.text = ResourceIds4.drill.getAppString(1)

            labelTwo.text = ResourceIds4.drill.getAppString(2)
            labelThree.text = ResourceIds4.drill.getAppString(3)

            titleView.setBackClickListener { finish() }

            labelSeven.text = handicapRanges[0].getHandicapRangeLabel(false)

            // These three labels and the video covers below only act once loadBenchmarks has
            // placed a drill in their tags.
            arrayOf(labelFour, labelFive, labelSix).forEach {
                it.setOnClickListener { view ->
                    openDrill(view)
                }
            }

            arrayOf(videoCover1, videoCover2, videoCover3).forEach {
                it.setOnClickListener { view ->
                    openVideo(view)
                }
            }

            labelSeven.setOnClickListener {
                NumberPickerDialog(context = this@PuttingBenchmarkActivity)
                    .setTitle3(ResourceIds4.please_select.getStringFromContextDefault())
                    .setOptions(handicapRanges.map {
                        it.getHandicapRangeLabel(false).toString()
                    })
                    .setSelectedIndex(handicapRanges.indexOf(this@PuttingBenchmarkActivity.handicapRange))
                    .setOnValueSelected {
                        this@PuttingBenchmarkActivity.handicapRange = handicapRanges[it]
                        // The handicap word is appended only for specific ranges, not for ALL.
                        labelSeven.setText("${this@PuttingBenchmarkActivity.handicapRange.getHandicapRangeLabel(false)} ${if (this@PuttingBenchmarkActivity.handicapRange == HandicapRangeType.ALL) "" else ResourceIds4.handicap.getStringFromContextDefault()}")
                        // The new range changes which benchmarks the server returns, so the page
                        // is reloaded.
                        loadBenchmarks()
                    }
                    .build()
                    .show()
            }

            valueOne.setOnClickListener {
                practicePlan?.let { PracticePlanProfileActivity.launch(activity = this@PuttingBenchmarkActivity, practicePlan = it, thisPlanCompleted = planCompleted, currentPlanId = planId) }

            }
        }
    }

    private fun loadBenchmarks() {
        // The error callback is empty, so a failed fetch leaves the views showing what they had
        // before.
        ArenaGroupController.fetchBenchmark(handicapRange, mainPresenter, {

        }) { response ->
            planCompleted = response.isThisPlanCompleted
            // This count feeds both the startLogDrill check and the result sheet's shown count.
            remainingLogQuota = response.remainingLogQuota
            if (IabManager.instance.isPremium) {
                binding.premiumLayout.root.setGone()
                binding.divider4.setGone()
            } else {
                SchoolManager.bindRemainLogQuota(
                    binding.premiumLayout, response.remainingLogQuota, {
                    // The quota view's callback reloads only when it passes true.
                    if (it) loadBenchmarks()
                })
            }

            response.benchmarks?.forEach {
                // Entries whose type is null are skipped; types other than the three putting
                // distances fall through with no effect.
                when (it.getType() ?: return@forEach) {
                    GolfArenaGlobalAssessmentType.PUTTING_3FT -> {
                        binding.footerLabelOne.setText(ArenaGroupController.toOrdinal(it.percentile))
                        binding.valueTwo.text =
                            if (it.score >= 0) "${it.score}/${GolfArenaGlobalAssessmentBenchmarkEntry.MAX_SCORE}" else "-"
                    }

                    GolfArenaGlobalAssessmentType.PUTTING_6FT -> {
                        binding.footerLabelTwo.setText(ArenaGroupController.toOrdinal(it.percentile))
                        binding.valueThree.text =
                            if (it.score >= 0) "${it.score}/${GolfArenaGlobalAssessmentBenchmarkEntry.MAX_SCORE}" else "-"
                    }


                    GolfArenaGlobalAssessmentType.PUTTING_9FT -> {
                        binding.footerBadgeTwo.setText(
                            ArenaGroupController.toOrdinal(it.percentile)
                        )
                        binding.valueFour.text =
                            if (it.score >= 0) "${it.score}/${GolfArenaGlobalAssessmentBenchmarkEntry.MAX_SCORE}" else "-"
                    }

                    else -> {

                    }
                }
            }

            response.assessmentDrills?.forEach {
                // The drill is marked before its global assessment type is read below and before
                // it is stored as a tag, so later dialogs receive the marked drill.
                it.markAsGlobalAssessmentDrill()
                when (it.getGlobalAssessmentType() ?: return@forEach) {
                    GolfArenaGlobalAssessmentType.PUTTING_3FT -> {
                        // The non-null assertion requires every drill of these three types to
                        // carry video info.
                        binding.videoCover1.loadImage(it.getDrillVideoInfo()!!.getPreviewId())
                        // The same drill goes into the label tag and the cover tag, so openDrill
                        // and openVideo both start the same drill.
                        binding.labelFour.tag = it
                        binding.videoCover1.tag = it
                        binding.valueSix.text = it.getDrillTitle()
                        binding.valueSeven.text = it.getDrillTitle()
                    }

                    GolfArenaGlobalAssessmentType.PUTTING_6FT -> {
                        binding.videoCover2.loadImage(it.getDrillVideoInfo()!!.getPreviewId())
                        binding.labelFive.tag = it
                        binding.videoCover2.tag = it
                        binding.valueEight.text = it.getDrillTitle()
                        binding.valueNine.text = it.getDrillTitle()
                    }

                    GolfArenaGlobalAssessmentType.PUTTING_9FT -> {
                        binding.videoCover3.loadImage(it.getDrillVideoInfo()!!.getPreviewId())
                        binding.labelSix.tag = it
                        binding.videoCover3.tag = it
                        binding.valueTen.text = it.getDrillTitle()
                        binding.footerBadge.text = it.getDrillTitle()
                    }

                    else -> {

                    }
                }
            }

            // Stored last; the plan links in bindViews and in the result sheet read these values
            // when clicked.
            practicePlan = response.puttingPlan
            planId = response.currentPlanId
        }
    }
}
