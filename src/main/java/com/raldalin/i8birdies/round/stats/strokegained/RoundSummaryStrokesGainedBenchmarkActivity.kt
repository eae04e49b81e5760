/*
 * Shows a table comparing one round's strokes-gained values with the user's best and average over
 * the last 20 rounds. On init, the activity sets the layout and calls loadBenchmark. That method
 * builds a request from the round and user ids (read lazily from intent extras) plus the current
 * handicap baseline. A successful response becomes a list of rows, a header row followed by one
 * row per category, which are rendered into contentLayout. Tapping the baseline label opens a
 * filter dialog, and any selection reloads the benchmark.
 */
package com.raldalin.i8birdies.round.stats.strokegained

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import app.resources.ResourceIds
import app.resources.createAbsoluteSizeSpan
import app.resources.createLightTypefaceStyle
import app.resources.formatStyledArg
import common.setOnSingleClickListener
import com.raldalin.i8birdies.R.color as ColorRes
import com.google.common.collect.Lists
import com.selvoza.framework.addOrUpdateChildViewsWithBing
import com.selvoza.framework.createRectDrawable
import com.selvoza.framework.inflaterFromBinding
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainHandicapBaselineType
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory
import com.selvoza.golf.common.bean.domain.round.RoundId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.play.advancedstats.GetStrokeGainBenchmarkRequestData
import com.selvoza.golf.common.bean.request.play.advancedstats.GetStrokeGainBenchmarkResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.FourTextRowBinding
import app.ui.binding.TitledPageBinding
import app.dialog3.toPixels
import app.view.getAppString
import app.view.getStringFromContextDefault

class RoundSummaryStrokesGainedBenchmarkActivity : OverlayTrackingActivity() {

    /**
     * Display text for one table row; in the header row each field holds a column title instead of
     * a value.
     */
    private class BenchmarkRow(val category: CharSequence, val thisRound: CharSequence, val myBest: CharSequence, val myAvg: CharSequence)

    private val binding by lazy { inflateBinding() }
    /**
     * The extra keys read here must match the ones written by start in the companion object.
     */
    private val roundId by lazy { readRoundId() }
    private val userId by lazy { readUserId() }

    private fun readUserId() : UserId? = getIntentExtra("USER_ID") as UserId?
    private fun readRoundId() : RoundId? = getIntentExtra("ROUND_ID") as RoundId?

    override fun onInit(savedInstanceState:Bundle?) {
        super.onInit(savedInstanceState)

        setSkipWrap(true)
        StatisticsUtil.trackOpenStrokeGainBenchmark()

        // binding is lazy, so this first access is what inflates the page layout.
        setContentView(binding.root)

        binding.titleView.setBackClickListener { onBackClicked() }

        loadBenchmark()
    }

    private fun loadBenchmark() {
        val requestData = GetStrokeGainBenchmarkRequestData(roundId)
        // This 20 matches the count shown in the subtitle in showRows, so change both together.
        requestData.lastRoundCount = 20
        requestData.userId = userId
        // The baseline is read on every call, so each reload requests data for whatever
        // getHandicapBaselineType returns at that moment.
        requestData.baselineType = StrokeGainedStats.getHandicapBaselineType()
        // The retry view is shown only when a finished request reports an error; a null result
        // hides it.
        requestData.sendApiRequestData<GetStrokeGainBenchmarkResponseData>(getSecondaryPresenter(), binding.retryView, lifecycle, onRequestFinished = {
            setVisible(binding.retryView, it != null && it.hasError())
        }, onResponseSuccess = { onBenchmarkLoaded(it) })
    }

    private fun onBenchmarkLoaded(response: GetStrokeGainBenchmarkResponseData) {
        showRows(buildRows(response))
    }

    /**
     * The list is mutable so apply can add to it; data rows follow the declaration order of the
     * category entries.
     */
    private fun buildRows(responseData: GetStrokeGainBenchmarkResponseData) : List<BenchmarkRow> = Lists.newArrayList<BenchmarkRow>().apply {
        val columnHeader = BenchmarkRow(ResourceIds.strokesGainedCategory.getStringFromContextDefault(),
            ResourceIds.thisRound.getStringFromContextDefault(),
            ResourceIds.myBest.getStringFromContextDefault(),
            ResourceIds.myAverage.getStringFromContextDefault())

        add(columnHeader)
        // UNKNOWN is dropped so formatEntryValue never sees it; any other category missing from
        // its when would throw there.
        addAll(StrokeGainStatisticsSummaryCategory.entries.filter { it != StrokeGainStatisticsSummaryCategory.UNKNOWN }.map {
            BenchmarkRow(StrokeGainedStats.getCategoryName(it), responseData.currentRound.formatEntryValue(it), responseData.myBest.formatEntryValue(it), responseData.myAverage.formatEntryValue(it)) })
    }

    /**
     * Picks the entry field matching the category and formats it through StrokeGainedStats as a
     * signed value.
     */
    private fun GetStrokeGainBenchmarkResponseData.StrokeGainBenchmarkEntry.formatEntryValue(category: StrokeGainStatisticsSummaryCategory) : CharSequence {
        val value = when(category) {
            StrokeGainStatisticsSummaryCategory.OVERALL -> overall
            StrokeGainStatisticsSummaryCategory.TEE_TO_GREEN -> teeToGreen
            StrokeGainStatisticsSummaryCategory.TEE_SHOT -> teeShot
            StrokeGainStatisticsSummaryCategory.APPROACH -> approach
            StrokeGainStatisticsSummaryCategory.WEDGE_PLAY -> wedge
            StrokeGainStatisticsSummaryCategory.AROUND_THE_GREEN -> aroundGreen
            StrokeGainStatisticsSummaryCategory.GREEN_SIDE_SAND -> greenSideSand
            StrokeGainStatisticsSummaryCategory.PUTTING -> putting
            else -> throw RuntimeException(" -GetStrokeGainBenchmarkResponseData.StrokeGainBenchmarkEntry.getDisplayStrokeGainValue--  ")
        }
        // with brings the formatSignedValue extension from StrokeGainedStats into scope.
        return with(StrokeGainedStats) { value.formatSignedValue() }
    }

    private fun showRows(rows: List<BenchmarkRow>) = binding.let {
        // The baseline label is inserted into the format string in a light typeface at absolute
        // size 14.
        it.baselineTv.setText(ResourceIds.strokesGainedBaselineFormat.formatStyledArg(StrokeGainedStats.getHandicapBaselineLabel(StrokeGainedStats.getHandicapBaselineType()), createLightTypefaceStyle(), createAbsoluteSizeSpan(14)))
        it.baselineTv.setOnSingleClickListener { onBaselineClick(it) }
        it.subtitleText.setText(ResourceIds.lastRoundsFormat.getAppString(20))

        // The first lambda inflates a row binding; the second fills that binding, as receiver,
        // from row p at position idx.
        it.contentLayout.addOrUpdateChildViewsWithBing(rows, { _ -> FourTextRowBinding.inflate(it.inflaterFromBinding()) }) { p, idx ->
            // The first row is the column header
            val isPinnedHeader = idx == 0
            // Only the header row gets a visible white 1-pixel divider; the other rows use colour
            // 0.
            root.setDividerDrawable(createRectDrawable(1.toPixels(), if (isPinnedHeader) Color.WHITE else 0))
            // The header row gets its own background, then colours alternate by index: idx 1 uses
            // the odd colour and idx 2 the even one.
            root.setBackgroundResource(if (isPinnedHeader) ColorRes.headerRowBackground else if (idx % 2 == 1) ColorRes.oddRowBackground else ColorRes.evenRowBackground)

            firstText.text = p.category
            // The columns are filled as category, average, best, this round across first to fourth
            // text, not in the field order of BenchmarkRow.
            fourthText.text = p.thisRound
            thirdText.text = p.myBest
            secondText.text = p.myAvg
        }
    }

    private fun inflateBinding() = TitledPageBinding.inflate(layoutInflater)

    private fun onBaselineClick(view: View) {
        StrokeGainedStats.showBaselineFilterDialog(this, "benchmark_page") { onBaselineSelected(it) }
    }
    /**
     * The selected type is not used here; the request reads the baseline again when loadBenchmark
     * runs.
     */
    private fun onBaselineSelected(it: StrokeGainHandicapBaselineType) = loadBenchmark()

    override fun isTitlebarShown() = true
    private fun onBackClicked() {
        onBackPressed()
    }

    companion object {
        /**
         * Writes the two extras under the keys that readRoundId and readUserId expect.
         */
        fun start(activity: BaseActivity, roundId: RoundId, userId: UserId) {
            val intent = Intent(activity, RoundSummaryStrokesGainedBenchmarkActivity::class.java)
            intent.putExtra("ROUND_ID", roundId)
            intent.putExtra("USER_ID", userId)
            activity.startActivity(intent)
        }
    }
}
