/*
 * Shows the shots of one strokes-gained category of a round as a list, with a per-hole putting
 * list when the category is putting. The scoring context and category come in as intent extras
 * from launch and are read lazily on first use. On init the activity sets the title and builds a
 * header row whose column labels depend on the putting flag. It then fills a RecyclerView through
 * an anonymous BindingAdapter that loads its entries once from the round, binds each row by entry
 * type, and opens the scoring screen at the tapped entry's hole. Opening the list is also logged
 * as analytics events.
 */
package com.raldalin.i8birdies.round.stats.strokegained

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.dialog3.toPixels
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.applyColorResourceSpan
import app.resources.applySizedSpan
import app.resources.setTextSizeSp
import app.ui.binding.ImageLabelsBinding
import app.ui.binding.RecyclerTitleBinding
import app.view.getAppString
import app.view.getStringFromContextDefault
import app.view.setGone
import app.view.setTextColorRes
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.getActivity
import com.selvoza.framework.setLayoutWidth
import com.selvoza.framework.setMargin
import com.selvoza.framework.setMargins as setMarginRect
import com.selvoza.framework.setPadding
import com.selvoza.framework.setPaddingLeft
import com.selvoza.framework.setPaddingRect
import com.selvoza.golf.common.bean.domain.play.PuttingStrokeStatsEntry
import com.selvoza.golf.common.bean.domain.play.StrokeRecordEntry
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.formatStrokeStick
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.ScoringActivity
import com.raldalin.i8birdies.scoring.getHoleGeoPoint
import com.raldalin.i8birdies.scoring.getHoleCount as getRoundHoleCount
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ceilToInt
import com.raldalin.i8birdies.util.isMetricUnits
import com.raldalin.i8birdies.util.UnitConversions.metersToFeet
import com.raldalin.i8birdies.util.truncateDecimals
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.raldalin.i8birdies.R.color as ColorRes
import java.io.Serializable

class RoundSummaryShotListActivity : OverlayTrackingActivity() {

    /**
     * Held as Lazy objects so the binding is inflated once and each extra is read from the intent
     * only on first access, then reused by every later getter call.
     */
    private val binding = lazy { inflateBinding() }
    private val scoringContext = lazy { readScoringContextExtra() }
    private val category = lazy { readCategoryExtra() }

    private fun getBinding() = binding.value
    private fun getScoringContext() = scoringContext.value
    private fun getCategory(): StrokeGainStatisticsSummaryCategory = category.value

    private fun inflateBinding() = RecyclerTitleBinding.inflate(layoutInflater)
    /**
     * The key must match the one written in launch; if the two drift apart, the extra comes back
     * missing when the context is first used.
     */
    private fun readScoringContextExtra() = getSerializableExtra<ScoringContext>(
        "EXTRA_NAME_SCORING_CONTEXT")
    private fun readCategoryExtra() = getSerializableExtra<StrokeGainStatisticsSummaryCategory>(
        "EXTRA_DATA")

    override fun isTitlebarShown() = true

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        setSkipWrap(true)

        StatisticsUtil.trackOpenStrokesGained()

        // The root is set as content before the title, header and list are configured, so those
        // views are already attached.
        setContentView(getBinding().root)

        getBinding().titleView.setTitle(
            getAppString(ResourceIds4.shotListTitle, StrokeGainedStats.getCategoryTitle(getCategory(), true)))
        getBinding().titleView.setBackClickListener { goBack() }

        // This single flag picks the header labels, the data source loaded by the adapter and the
        // row-binding branch, so header and rows always describe the same kind of entry.
        val putting = getCategory() == StrokeGainStatisticsSummaryCategory.PUTTING

        // The 40 badge width and 13 vertical padding match the values used for row number columns
        // and row padding in createBinding, which keeps the header columns aligned with the rows.
        val sectionPadding = toPixels(13)
        val badgeRightPadding = toPixels(15)
        val badgeWidth = toPixels(40)

        with (getBinding().headerSection) {
            root.gravity = Gravity.TOP
            numberTv.text = ResourceIds4.holeHeader.getStringFromContextDefault()
            numberTv.setMarginRect(right = badgeRightPadding)
            numberTv.setPaddingLeft(badgeRightPadding)
            numberTv.maxLines = 1
            numberTv.setLayoutWidth(badgeWidth)
            // For non-putting categories the header stacks a main label over a secondary-coloured
            // sublabel on a second line.
            labelText.text = if (putting) {
                ResourceIds4.puttingDistanceHeader.getStringFromContextDefault()
            } else {
                val spannableBuilder = SpannableStringBuilder(
                    ResourceIds4.shotDistanceHeader.getStringFromContextDefault())
                    .append("\n")
                    .append(
                        ResourceIds4.shotDistanceSubheader.getStringFromContextDefault()
                            .applyColorResourceSpan(ColorRes.secondaryText))
                spannableBuilder
            }
            // The third column heads putts count for putting and lie otherwise, matching what
            // onBindItemAt writes into extraText.
            unitText.text = (if (putting) {
                ResourceIds4.puttsHeader
            } else {
                ResourceIds4.lieHeader
            }).getStringFromContextDefault().applySizedSpan(11)
            strokesGainedTv.text = (if (putting) {
                ResourceIds4.puttingStrokesGainedHeader.getStringFromContextDefault()
            } else {
                val spannableBuilder = SpannableStringBuilder(
                    ResourceIds4.strokesGainedHeader.getStringFromContextDefault())
                    .append("\n")
                    .append(
                        ResourceIds4.strokesGainedSubheader.getStringFromContextDefault()
                            .applyColorResourceSpan(ColorRes.secondaryText))
                spannableBuilder
            }).applySizedSpan(11)
            strokesGainedTv.setMarginRect(right = toPixels(23))

            // The header has no edit column, so it is hidden to keep the remaining columns in
            // place.
            editTv.setGone()
            root.setPaddingRect(
                top = sectionPadding,
                bottom = sectionPadding)
        }

        getBinding().list.layoutManager = LinearLayoutManager(this)

        getBinding().list.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this@RoundSummaryShotListActivity)
                .colorResId(ColorRes.dividerColor)
                .size(2)
                .build())

        // Items are typed as Serializable because the list holds either PuttingStrokeStatsEntry or
        // StrokeRecordEntry objects, depending on the category.
        getBinding().list.adapter = object : BindingAdapter<Serializable>(this@RoundSummaryShotListActivity) {
            init {
                val handicapBaselineType = StrokeGainedStats.getHandicapBaselineType()
                val holeCount = getScoringContext().getRoundHoleCount()
                // The entries are computed once when the adapter is created, from the round with
                // the current handicap baseline and hole count; nothing in this activity reloads
                // them afterwards.
                replaceAll(
                    if (putting) {
                        getScoringContext().round.buildPuttingStrokeStatsEntry(
                            handicapBaselineType, holeCount)
                    } else {
                        getScoringContext().round.getStrokeRecordEntriesByCategory(
                            getCategory(), handicapBaselineType, holeCount)
                    })
                // A tap passes the entry on so the scoring screen can open at that entry's hole.
                setOnItemClickListener { entry, position ->
                    openScoringForEntry(entry, position)
                }
            }

            override fun onBindItemAt(
                viewBinding: ViewBinding,
                item: Serializable,
                position: Int
            ) {
                // createBinding always inflates ImageLabelsBinding, so this check holds for every
                // row.
                if (viewBinding is ImageLabelsBinding) {
                    viewBinding.root.setBackgroundResource(ColorRes.rowBackground)

                    if (putting && item is PuttingStrokeStatsEntry) {
                        viewBinding.numberTv.text = "#${item.holeNumber}"
                        // A first putt distance of -1.0f marks a missing value and is shown as a
                        // plain dash.
                        viewBinding.distanceTv.text =
                            if (item.firstPuttDistance == -1.0f) {
                                "-"
                            } else {
                                // The distance is truncated to three decimals before rounding up,
                                // so float noise such as 2.0000004 shows as 2 rather than 3; in
                                // feet, 1.0 metre becomes about 3.28 and is shown as 4.
                                SpannableStringBuilder(ceilToInt(
                                    item.firstPuttDistance.let {
                                        if (isMetricUnits()) {
                                            it
                                        } else {
                                            metersToFeet(it)
                                        }
                                    }.truncateDecimals(3)).toString())
                                    .append(
                                        // unit label with its first letter capitalized
                                        (" " + (if (isMetricUnits()) {
                                            ResourceIds4.meterUnit
                                        } else {
                                            ResourceIds4.footUnit
                                        }).getStringFromContextDefault().replaceFirstChar {
                                            if (it.isLowerCase()) it.titlecase() else it.toString()
                                        }).applySizedSpan(11))
                            }
                        viewBinding.distanceTv.setTextSizeSp(20)

                        // extraText sits under the putts header, so it carries the putts count
                        // here.
                        viewBinding.extraText.text = item.puttsCount.toString()
                        // Putting rows have no second distance, so that view is hidden.
                        viewBinding.distance2PinTv.setGone()
                        viewBinding.strokesGainedTv.text =
                            with(StrokeGainedStats) { item.totalStrokeGain.formatSignedValue() }
                        viewBinding.strokesGainedTv.setTextSizeSp(20)
                    } else if (item is StrokeRecordEntry) {
                        // The non-null assertion means a StrokeRecordEntry without a stroke record
                        // throws here.
                        val strokeRecord = item.strokeRecord!!
                        // The hole's own location serves as the fallback end point when an entry
                        // has no end location, and as the reference for the second distance below.
                        val defaultLocation = getScoringContext().getHoleGeoPoint(item.holeIndex)
                        val penalty = strokeRecord.penalties > 0

                        viewBinding.numberTv.text = "#${item.holeNumber}"

                        // Shows the lie label, or a dash when the stroke has no lie recorded.
                        viewBinding.extraText.text = strokeRecord.shotLieForClient
                            ?.let { StrokeGainedUtil.getShotLieLabel(it) } ?: "-"

                        viewBinding.strokesGainedTv.text =
                            with(StrokeGainedStats) { item.strokeGain.formatSignedValue() }

                        // Adds spacing because the distance text can wrap onto a second line of
                        // stick and penalty details.
                        viewBinding.distanceTv.setLineSpacing(
                            toPixels(6).toFloat(),
                            1.0f
                        )
                        val endLocation = with(StrokeGainedUtil) {
                            strokeRecord.formatStrokeDistance(
                                item.endLocation?.geoPoint()
                                    ?: defaultLocation,
                                20,
                                11
                            )
                        }
                        // A second line is added only when there is stick info or at least one
                        // penalty; with both, they are joined by a comma, giving for example the
                        // distance, then the stick text, then the penalty count in the penalty
                        // colour.
                        with(SpannableStringBuilder(endLocation)) {
                            val hasStick = StrokeGainedUtil.hasStickInfo(strokeRecord)
                            if (hasStick || penalty) {
                                append("\n")

                                if (hasStick) {
                                    append(strokeRecord.formatStrokeStick()
                                        .applyColorResourceSpan(ColorRes.secondaryText))
                                }
                                if (hasStick && penalty) {
                                    append(", ".applyColorResourceSpan(ColorRes.secondaryText))
                                }
                                if (penalty) {
                                    append(getAppString(ResourceIds4.penaltyCountFormat, strokeRecord.penalties)
                                        .applyColorResourceSpan(ColorRes.penaltyText))
                                }
                            }
                            viewBinding.distanceTv.text = this
                        }

                        // The second distance is measured against the hole location, with both
                        // size arguments set to 14.
                        viewBinding.distance2PinTv.text = with(StrokeGainedUtil) {
                            strokeRecord.formatStrokeDistance(defaultLocation, 14, 14)
                        }
                    }
                }
            }

            // Every row gets the same styling whatever the viewType, which onBindItemAt relies on
            // when it casts to ImageLabelsBinding.
            override fun createBinding(viewType: Int, parent: ViewGroup) =
                ImageLabelsBinding.inflate(inflater, parent, false).apply {
                    val sectionPadding = toPixels(13)
                    val dateTextWidth = toPixels(40)
                    root.apply {
                        setPaddingRect(
                            top = sectionPadding,
                            bottom = sectionPadding)
                        minimumHeight = toPixels(70)
                    }
                    numberTv.apply {
                        setLayoutWidth(dateTextWidth)
                        setMargin(toPixels(0))
                        setPadding(0)
                        setTextSizeSp(14)
                        setBackgroundResource(ColorRes.numberBackground)
                        setTextColorRes(ColorRes.primaryText)
                        gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                    }
                    iconView.setImageResource(ResourceIds.shotListIcon)
                }
        }

        // Logs which category list was opened, using the same category title as the screen heading
        // under the key type.
        Bundle().apply {
            putString(
                "type",
                StrokeGainedStats.getCategoryTitle(getCategory(), true))
            StatisticsUtil.logEvent2("open_certain_type_shot_list", this)
        }
    }

    /**
     * Both entry kinds carry a hole index; any other item maps to -1, which is passed to the
     * scoring screen unchanged.
     */
    private fun openScoringForEntry(entry: Serializable, position: Int) {
        val holeIndex = when (entry) {
            is StrokeRecordEntry -> {
                entry.holeIndex
            }
            is PuttingStrokeStatsEntry -> {
                entry.holeIndex
            }
            else -> {
                -1
            }
        }

        ScoringActivity.openWithContext(
            getActivity() as BaseActivity, getScoringContext(), holeIndex)
    }

    /**
     * Back in the title bar behaves like the system back action.
     */
    private fun goBack() {
        onBackPressed()
    }

    companion object {
        /**
         * Writes the scoring context and category under the same keys the lazy readers use, and
         * starts the activity with request code 1.
         */
        fun launch(
            activity: BaseActivity,
            scoringContext: ScoringContext,
            category: StrokeGainStatisticsSummaryCategory
        ) {
            val intent = Intent(activity, RoundSummaryShotListActivity::class.java)
            intent.putExtra("EXTRA_NAME_SCORING_CONTEXT", scoringContext)
            intent.putExtra("EXTRA_DATA", category)
            activity.startActivityWithAnimation(intent, 1)
        }
    }
}
