/*
 * Shows one hole's historical statistics, compared within a handicap range the user picks, and
 * lets the user step between holes. onCreate reads the starting hole and sets up the views. It
 * then calls loadStats, which stores a retry handler on defaultView that runs requestStats. On
 * success, showStats stores the response, updates the hole navigation and rebuilds the fairway
 * planner and the rows of stat cells. Subclasses supply the hole range, par, request and response
 * parsing. The premium state from IabManager decides whether cells are locked and whether handicap
 * buttons respond, and it is re-read when the inventory event arrives.
 */
package com.raldalin.i8birdies.scoring.stats

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.selvoza.framework.ViewIds
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.updateViewPadding
import com.selvoza.golf.common.bean.domain.exception.AbsException
import com.selvoza.golf.common.bean.domain.play.AdvancedStatType
import com.selvoza.golf.common.bean.domain.play.HandicapRange
import com.selvoza.golf.common.bean.domain.play.RoundClassicStatistic
import com.selvoza.golf.common.bean.domain.play.RoundClassicStatsEntry
import com.selvoza.golf.common.bean.domain.user.Setting
import com.selvoza.golf.common.bean.request.ApiRequestData
import com.selvoza.golf.common.bean.request.play.advancedstats.GetRoundClassicStatsResponseData
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.api.RetryableApiCallback
import com.raldalin.i8birdies.manager.SettingManager
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.premium.activity.TipCardActivity
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.round.stats.StatsLayoutHelper
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import app.ui.binding.StatsRowsBinding
import app.ui.binding.TeeShotPlannerBinding
import app.event.EventBus2
import app.view.recycleAllChildViews
import app.view.setGone
import app.view.setInvisible
import app.view.setVisible
import app.view.setTextColorRes
import app.view.setTextSizeSp
import app.view.getAppString
import titlebar.TitlebarItem
import app.elevation.UnitConverter
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.roundToInt

/**
 * Base class for activities showing the historical stats of a hole, compared within a
 * selectable handicap range.
 */
abstract class BaseHistoricalStatsActivity : OverlayTrackingActivity(), View.OnClickListener {
    /**
     * Stays false until the first successful response. Until then, requestStats hands defaultView
     * to the callback and a failure hides rootLayout and bottomLayout; afterwards it passes null
     * and leaves the shown stats in place.
     */
    var isContentLoaded = false
    /**
     * Changes only through updateHoleNavigation, which runs from onCreate and from showStats after
     * a successful load, so a failed load leaves the previous hole current.
     */
    protected var holeIndex = 0
        private set

    /**
     * Whether the prev/next hole buttons stay visible at the first and last hole, wrapping
     * around to the other end.
     */
    protected open fun allowsHoleWrap(): Boolean = false
    /**
     * Called first in onCreate, before updateHoleNavigation and loadStats call the abstract hole,
     * par and request methods.
     */
    abstract fun loadArguments()

    /** @return the current par. */
    protected abstract fun getPar(): Int
    /**
     * Called once for every non-title, non-DESC cell built by buildRowItem, so it may run many
     * times per showStats.
     */
    protected abstract fun getRoundStatistic(responseData: GetRoundClassicStatsResponseData): RoundClassicStatistic

    /**
     * @return whether the stats need to be merged with the local current round.
     */
    abstract fun needsMergeWithLocalRound(): Boolean

    /** @return hole number of the specified hole index. */
    protected abstract fun getHoleNumber(holeIndex: Int): Int

    /** @return the first and last hole index, inclusive. */
    protected abstract fun getHoleRange(): Pair<Int, Int>

    /**
     * Returning null means requestStats submits nothing, but the handicap range it already set is
     * kept.
     */
    protected abstract fun createStatsRequest(newHoleIndex: Int,
                                              newHandicapRange: HandicapRange): ApiRequestData?
    protected abstract fun parseStatsResponse(apiResponse: ApiResponse): GetRoundClassicStatsResponseData

    /**
     * Every load in this class passes the current value back in, so it keeps its initial value
     * unless a subclass reads it differently.
     */
    protected var statType: AdvancedStatType = AdvancedStatType.HANDICAP_RANGE_THIS_COURSE
        private set
    /**
     * Filled once, with seven buttons, inside the runnable posted by populateHandicapButtons;
     * until that runs, refreshButtonStates iterates an empty list.
     */
    private val statButtons: MutableList<TextView> = ArrayList()
    /**
     * Set as soon as a load starts, so the selected button changes at once; requestStats puts back
     * the old value if that load fails.
     */
    private var handicapRange: HandicapRange = HandicapRange.ALL
    /**
     * Holds the last successful response so updatePremiumViews can redraw the cells with new lock
     * states without a new request.
     */
    private var classicStats: GetRoundClassicStatsResponseData? = null

    private fun inflateBinding(): TeeShotPlannerBinding = TeeShotPlannerBinding.inflate(this.layoutInflater)

    /**
     * Inflated on first access; onCreate hands its root to setContentView before initViews wires
     * its buttons.
     */
    protected val binding: TeeShotPlannerBinding by lazy { inflateBinding() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadArguments()
        // A missing extra starts at index 0, which is not checked against getHoleRange.
        holeIndex = intent.getIntExtra("HOLE_INDEX", 0)
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setupTitleBar(getString(R.string.title_player_stats), TitlebarItem.HEADER)
        setTitlebarButtonIds(
            R.id.titlebar_left_button,
            R.id.titlebar_right_button
        )
        setContentView(this.binding.root)
        initViews()
        updateHoleNavigation(holeIndex)
        registerActivityEvent("EVENT_IAB_INVENTORY_UPDATED")
        // Starts the first request with the default stat type, the hole from the intent and
        // HandicapRange.ALL.
        loadStats(statType, holeIndex, handicapRange)
    }

    /**
     * Runs only after a successful response, or again from updatePremiumViews with the stored
     * response. The order matters: updateHoleNavigation commits the hole index and retitles the
     * screen before getPar and the rows are read for that hole.
     */
    private fun showStats(responseData: GetRoundClassicStatsResponseData,
                          advancedStatType: AdvancedStatType, holeIndex: Int,
                          handicapRange: HandicapRange) {
        updateHoleNavigation(holeIndex)
        // Storing the response here is what lets a later premium change redraw the same data.
        classicStats = responseData
        statType = advancedStatType
        setHandicapRange(handicapRange)
        val par: Int = getPar()
        this.binding.rootLayout.setVisible()
        this.binding.teeShotPlannerView.showStats(responseData.fairwayPerformanceStats, par)
        val layout: LinearLayout = this.binding.contentLayout
        val rowTypes: Collection<RowType> = getVisibleRowTypes(par)
        // The lambda's receiver holds views that can be reused. Each visible row takes out the
        // first view tagged with a StatsRowsBinding under ViewIds.viewIdSix, or inflates a new
        // one, then fills its cells and adds its root to contentLayout.
        layout.recycleAllChildViews {
            if (rowTypes.isNotEmpty()) {
                for (rowType in rowTypes) {
                    // Reuse a recycled row if there is one, else inflate a new one
                    var recycledRows: StatsRowsBinding? = null
                    val iterator = this.iterator()
                    while (iterator.hasNext()) {
                        val view: View = iterator.next()
                        val tag: Any? = view.getTag(ViewIds.viewIdSix)
                        if (tag != null && tag.javaClass == StatsRowsBinding::class.java) {
                            this.remove(view)
                            recycledRows = tag as StatsRowsBinding
                            break
                        }
                    }
                    // A newly inflated row gets its height from RowType.getHeight. It is tagged
                    // with its own binding so a later showStats can find and reuse it.
                    val statsRows: StatsRowsBinding = recycledRows
                        ?: StatsRowsBinding.inflate(layoutInflater).also { newRows ->
                            newRows.root.layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, rowType.getHeight()
                            )
                            newRows.root.setTag(ViewIds.viewIdSix, newRows)
                        }
                    val rootLayout: LinearLayout = statsRows.root
                    // Only the PUTTS row gets 15 dp of bottom padding. Reused rows are reset to 0
                    // so a row that was once PUTTS does not keep the gap.
                    rootLayout.updateViewPadding(
                        bottom = if (rowType === RowType.PUTTS) AppUtil.dpToPx(15f) else 0
                    )
                    // Each of the four columns maps to one cell of the row binding; COURSER_AVG
                    // falls to itemCourseAvg through the else branch.
                    for (columnType in ColumnType.entries) {
                        val cell: LockableRowItem = when (columnType) {
                            ColumnType.DESC -> statsRows.itemDesc
                            ColumnType.AVG -> statsRows.itemAvg
                            ColumnType.BEST -> statsRows.itemBest
                            else -> statsRows.itemCourseAvg
                        }
                        cell.bind(buildRowItem(rowType, columnType, responseData))
                    }
                    layout.addView(statsRows.root)
                }
                return@recycleAllChildViews
            }
            // With no visible row types, a single row of zero height is still added, reused if one
            // is available.
            var recycledRows: StatsRowsBinding? = null
            val iterator = this.iterator()
            while (iterator.hasNext()) {
                val view: View = iterator.next()
                val tag: Any? = view.getTag(ViewIds.viewIdSix)
                if (tag != null && tag.javaClass == StatsRowsBinding::class.java) {
                    this.remove(view)
                    recycledRows = tag as StatsRowsBinding
                    break
                }
            }
            val statsRows: StatsRowsBinding = recycledRows
                ?: StatsRowsBinding.inflate(layoutInflater).also { newRows ->
                    newRows.root.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0
                    )
                    newRows.root.setTag(ViewIds.viewIdSix, newRows)
                }
            layout.addView(statsRows.root)
        }
    }

    /**
     * Builds the look and text of one cell. The DESC column is never locked and shows the row
     * name. Title rows (STATS, FH) show a column heading. All other cells show a formatted value
     * and are locked for non-premium users.
     */
    private fun buildRowItem(
        rowType: RowType,
        columnType: ColumnType, responseData: GetRoundClassicStatsResponseData
    ): LockableRowItem.Style {
        val rowItem: LockableRowItem.Style = LockableRowItem.Style()
        // Value columns are centred. The DESC column is left-aligned, with 15 icon padding.
        rowItem.gravity = if (columnType !== ColumnType.DESC) Gravity.CENTER else Gravity.LEFT or Gravity.CENTER_VERTICAL
        rowItem.iconPadding = if (columnType !== ColumnType.DESC) 0 else 15
        rowItem.bold = rowType.isTitle || columnType !== ColumnType.DESC
        rowItem.textSizeSp = if (rowType.isTitle || columnType === ColumnType.DESC) 14 else 17
        rowItem.text = getString(rowType.getNameResId())
        // Returns early, so the description cell never takes the title colours or a value.
        if (columnType === ColumnType.DESC) {
            rowItem.locked = false
            return rowItem
        }
        if (rowType.isTitle) {
            rowItem.locked = false
            rowItem.textColor = R.color.stats_title_text
            rowItem.backgroundResource = R.color.stats_title_background
            // STATS headings and FH headings come from different strings. For example, the AVG
            // column of STATS reads per_hole_average, while the AVG column of FH reads
            // rt_to_par_avg.
            val title: Int =
                when (columnType) {
                    ColumnType.AVG -> if (rowType == RowType.STATS) R.string.per_hole_average else R.string.rt_to_par_avg
                    ColumnType.BEST -> if (rowType == RowType.STATS) R.string.per_hole_best else R.string.round_to_par_best
                    else -> if (rowType == RowType.STATS) R.string.global else R.string.number_of_strokes_to_par
                }
            rowItem.text = getString(title)

            //set icon
            if (rowType == RowType.FH) {
                // Only the FH title row gets icons. The DESC column keeps resId 0, since it
                // already returned above.
                var resId = 0
                when (columnType) {
                    ColumnType.BEST -> resId = R.drawable.ic_trophy_yellow24
                    ColumnType.AVG -> resId = R.drawable.ic_stat
                    ColumnType.COURSER_AVG -> resId = R.drawable.ic_comparison
                    ColumnType.DESC -> {}
                }
                rowItem.iconResource = resId
            }
        } else {
            // Value cells are locked whenever the user is not premium, so updatePremiumViews has
            // to rebuild them when that changes.
            rowItem.locked = !IabManager.instance.isPremium()
            // FH_COURSE cells, and the COURSER_AVG column of non-fairway rows, use the course
            // background; FH_ME cells and other columns use the normal cell background.
            rowItem.backgroundResource = if (rowType !== RowType.FH_COURSE && (rowType.isFH || columnType !== ColumnType.COURSER_AVG)) R.color.stats_cell_background else R.color.stats_course_cell_background
            val stat: RoundClassicStatistic = getRoundStatistic(responseData)
            rowItem.text = buildCellText(
                    rowType, columnType, responseData, stat,
                    needsMergeWithLocalRound()
                )
            // BEST is highlighted in non-fairway rows except GIR, whose BEST cell is fixed text.
            // In FH_ME, AVG is highlighted and the other columns are secondary. Everything else
            // uses the primary text colour.
            rowItem.textColor = if (!rowType.isFH && columnType === ColumnType.BEST && rowType != RowType.GIR) R.color.stats_highlight_text
                else if (rowType == RowType.FH_ME) (if (columnType === ColumnType.AVG) R.color.stats_highlight_text else R.color.stats_secondary_text)
                else R.color.text_primary
        }
        return rowItem
    }

    private val isPremiumUnlocked: Boolean
        get() = IabManager.instance.isPremium()

    /**
     * Treats a missing value, anything at or below -9.9, and anything at or above 40.9 as an open
     * end. A non-numeric string makes toFloat throw NumberFormatException.
     */
    private fun isHandicapOutOfRange(handicap: String?): Boolean {
        return ((handicap == null || handicap.toFloat() <= -9.9f
                || handicap.toFloat() >= 40.9f))
    }

    /**
     * Refreshes button states only when the range really changes, so setting the same range again
     * has no visible effect.
     */
    private fun setHandicapRange(value: HandicapRange) {
        if (value != this.handicapRange) {
            this.handicapRange = value
            refreshButtonStates()
        }
    }

    /**
     * Stores the request as the retry handler of defaultView, then starts it through that handler,
     * so a retry repeats the most recent load with the same arguments.
     */
    private fun loadStats(advancedStatType: AdvancedStatType, newHoleIndex: Int,
                          newHandicapRange: HandicapRange) {
        binding.defaultView.setRetryHandler {
            requestStats(newHandicapRange, newHoleIndex, advancedStatType)
        }
        binding.defaultView.getRetryHandler().retry()
    }

    private fun refreshButtonStates() {
        for (button: TextView in statButtons) {
            updateButtonState(button)
        }
    }


    /**
     * A button is selected when its tag equals the current range. Unselected buttons look locked
     * while the user is not premium.
     */
    private fun updateButtonState(button: TextView) {
        button.setSelected(button.getTag() == handicapRange)
        button.setTextColorRes(
            if (button.isSelected()) R.color.text_selected else (if ((isPremiumUnlocked))
                R.color.text_primary
            else
                R.color.text_locked)
        )
    }

    /**
     * Commits the hole index and posts EVENT_HOLE_INDEX_CHANGED on every call, including each
     * successful load of the same hole. It then sets the title and the previous and next labels.
     */
    private fun updateHoleNavigation(newHoleIndex: Int) {
        this.holeIndex = newHoleIndex
        val bundle = Bundle()
        bundle.putInt("EVENT_BUNDLE_HOLE_INDEX", this.holeIndex)
        EventBus2.instance.post("EVENT_HOLE_INDEX_CHANGED", bundle)
        val range: Pair<Int, Int> = getHoleRange()
        val firstIndex: Int = range.first
        val lastIndex: Int = range.second
        setTitlebarTitle(getString(R.string.hole_n, getHoleNumber(holeIndex)))

        //update navigation
        if ((this.holeIndex <= firstIndex && !allowsHoleWrap())) {
            // At the first index, the previous button is hidden unless wrapping is allowed.
            this.binding.btnPrevHole.setGone()
        } else {
            // With wrapping, the first index shows the last hole as previous. For example, with a
            // range of (0, 17) at index 0 it shows getHoleNumber(17).
            this.binding.btnPrevHole.setVisible()
            this.binding.tvPrevHole.setText(
                getString(
                    R.string.hole_n,
                    getHoleNumber(if ((this.holeIndex > firstIndex)) this.holeIndex - 1 else lastIndex)
                )
            )
        }
        // Mirrors the previous-button rule. With wrapping, the last index offers
        // getHoleNumber(firstIndex) as next.
        if ((this.holeIndex >= lastIndex && !allowsHoleWrap())) {
            this.binding.btnNextHole.setGone()
        } else {
            this.binding.btnNextHole.setVisible()
            this.binding.tvNextHole.setText(
                getString(
                    R.string.hole_n,
                    getHoleNumber(if ((this.holeIndex < lastIndex)) this.holeIndex + 1 else firstIndex)
                )
            )
        }
    }

    /**
     * Keeps RowType declaration order. When par is 3 or lower, all three fairway rows (FH, FH_ME,
     * FH_COURSE) are dropped.
     */
    private fun getVisibleRowTypes(par: Int): Collection<RowType> {
        val visibleRowTypes: MutableCollection<RowType> = ArrayList<RowType>()
        for (rowType: RowType in RowType.entries) {
            if ((par <= 3 && rowType.isFH)) {
                continue
            }
            visibleRowTypes.add(rowType)
        }
        return visibleRowTypes
    }

    /**
     * Open so subclasses can add views. Their override should call through, since the handicap
     * buttons, premium views and hole buttons are wired here.
     */
    protected open fun initViews() {
        val flexRow: FlexboxLayout = this.binding.layoutComparisonGroup
        populateHandicapButtons(flexRow)
        updatePremiumViews()
        this.binding.btnNextHole.setOnClickListener(this)
        this.binding.btnPrevHole.setOnClickListener(this)
    }

    /**
     * Builds seven buttons: ALL, -5.5 to 0.5, then for i = 1, 6, 11, 16, 21 the ranges i-0.5 to
     * i+4.5, except the last, which runs to 40.9. They all share one LayoutParams.
     */
    private fun populateHandicapButtons(flexRow: FlexboxLayout) {
        // Adds the buttons once the flex row has been laid out.
        flexRow.post {
            // Add button labels
            val params: FlexboxLayout.LayoutParams = FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, AppUtil.dpToPx(
                    32.0f
                )
            )
            // The ratio is worked out from the measured flex row, which is why this runs inside
            // post.
            params.flexBasisPercent = StatsLayoutHelper.calculateFlexRatio(flexRow, 0.25f, 3)

            statButtons.add(createHandicapButton(HandicapRange.ALL))
            statButtons.add(createHandicapButton(HandicapRange(-5.5f, 0.5f)))
            // For example, i = 6 gives 5.5 to 10.5, labelled "6~10". i = 21 gives 20.5 to 40.9,
            // and since 40.9 counts as an open end it is labelled "21+".
            for (i in 1..21 step 5) {
                val handicapRange: HandicapRange
                if (i == 21) {
                    handicapRange = HandicapRange(i - 0.5f, 40.9f)
                } else {
                    handicapRange = HandicapRange(i - 0.5f, i + 4.5f)
                }
                statButtons.add(createHandicapButton(handicapRange))
            }
            for (button: TextView in statButtons) {
                flexRow.addView(button, params)
            }
        }
    }


    /**
     * Runs from initViews and whenever the inventory event arrives. It switches the lock icon, the
     * unlock button and the bottom padding between 84 dp and 128 dp.
     */
    private fun updatePremiumViews() {
        if ((IabManager.instance.isPremium())) {
            this.binding.btnUnlockPremium.setVisibility(View.GONE)
            this.binding.tvPremiumTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            this.binding.tvPremiumTitle.setCompoundDrawablePadding(AppUtil.dpToPx(0f))
            this.binding.statsContainer.setPadding(
                this.binding.statsContainer.getPaddingLeft(),
                this.binding.statsContainer.getPaddingTop(),
                this.binding.statsContainer.getPaddingRight(), UNLOCKED_BOTTOM_PADDING
            )
        } else {
            this.binding.tvPremiumTitle
                .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_premium_lock, 0, 0, 0)
            this.binding.tvPremiumTitle.setCompoundDrawablePadding(AppUtil.dpToPx(5f))
            this.binding.btnUnlockPremium
                .setOnClickListener {
                    TipCardActivity.launchFromPremiumSource(
                        StatisticsUtil.PremiumSource.TipCardStatsRank, this@BaseHistoricalStatsActivity,
                        TipCardManager.Type.STATS_RANK
                    )
                }
            this.binding.statsContainer.setPadding(
                this.binding.statsContainer.getPaddingLeft(),
                this.binding.statsContainer.getPaddingTop(),
                this.binding.statsContainer.getPaddingRight(), LOCKED_BOTTOM_PADDING
            )
        }
        // Redraws the last response so each cell's locked flag follows the new premium state.
        // Before the first success this does nothing.
        val stats = this.classicStats
        if (stats != null) {
            showStats(stats, this.statType, this.holeIndex, this.handicapRange)
        }
    }

    private fun createLabelView(context: Context, displayText: String): TextView {
        val label: TextView = TextView(context)
        label.setText(displayText)
        label.setBackgroundResource(R.drawable.bg_handicap_range_button)
        label.setGravity(Gravity.CENTER)
        label.setMaxLines(1)
        label.setTextSizeSp(14f)
        label.setPadding(AppUtil.dpToPx(2f), 0, AppUtil.dpToPx(2f), 0)
        return label
    }

    /**
     * Picks the label form from which ends are open. For example, -5.5 to 0.5 gives "+5~0", 0.5 to
     * 5.5 gives "1~5", and an open start gives "<" plus the end.
     */
    private fun formatHandicapRange(handicapRange: HandicapRange): String {
        val startOutOfRange: Boolean = isHandicapOutOfRange(handicapRange.start)
        val endOutOfRange: Boolean = isHandicapOutOfRange(handicapRange.end)
        val text: String
        if ((startOutOfRange && endOutOfRange)) {
            text = AppUtil.getString(R.string.all_handicaps)
        } else if (startOutOfRange) {
            text = "<" + formatHandicapValue(handicapRange.end, false)
        } else if (endOutOfRange) {
            text = formatHandicapValue(handicapRange.start, true) + "+"
        } else {
            text = formatHandicapValue(handicapRange.start, true) + "~" + formatHandicapValue(
                handicapRange.end, false
            )
        }
        return text
    }

    /**
     * Moves the start up by 0.5 and the end down by 0.5 to get whole numbers, so 0.5 becomes 1 as
     * a start and 5.5 becomes 5 as an end.
     */
    private fun formatHandicapValue(handicap: String, isStart: Boolean): String {
        val value: Float = handicap.toFloat()
        val offset: Float = (if (isStart) 0.5f else -0.5f)
        // toInt truncates toward zero. Negative values are shown with a plus sign, so -5 becomes
        // "+5".
        return (value + offset).toInt().toString().replace("-", "+")
    }

    /**
     * The range is kept as the button's tag, which is what updateButtonState compares to mark the
     * selection.
     */
    private fun createHandicapButton(handicapRange: HandicapRange): TextView {
        val button: TextView = createLabelView(this, formatHandicapRange(handicapRange))
        button.setTag(handicapRange)
        updateButtonState(button)
        // For non-premium users a tap only shows a toast and no request is made. Premium taps
        // reload the current hole with this range.
        button.setOnClickListener {
            if ((isPremiumUnlocked)) {
                StatisticsUtil.trackComparisonGroupChange("hole_insights")
                loadStats(this@BaseHistoricalStatsActivity.statType,
                    this@BaseHistoricalStatsActivity.holeIndex,
                    handicapRange)
            } else {
                ToastUtil.showToastResource(R.string.handicap_range_locked)
            }
        }
        return button
    }

    /**
     * The chosen range is applied before the request. Hole index and stat type only change in
     * showStats once the response arrives.
     */
    private fun requestStats(
        newHandicapRange: HandicapRange, newHoleIndex: Int,
        advancedStatType: AdvancedStatType
    ) {
        // Kept so onError can put the selection back when this request fails.
        val oldRange: HandicapRange = handicapRange
        setHandicapRange(newHandicapRange)
        val request: ApiRequestData? = createStatsRequest(newHoleIndex, newHandicapRange)
        if (request != null) {
            // The request goes through RequestMerger.instance. This class does not change the
            // submitted request after handing it over.
            RequestMerger.instance.submit(
                CommonApiRequestUtil.createRequest(request),
                object : RetryableApiCallback(
                    getMainPresenter(),
                    if (this.isContentLoaded) null else binding.defaultView
                ) {
                    // Restores the old range and, before any content has loaded, hides the content
                    // and bottom layouts. Later failures leave the previous stats shown.
                    override fun onError(request: ApiRequest?, exception: AbsException?) {
                        super.onError(request, exception)
                        setHandicapRange(oldRange)
                        if (!this@BaseHistoricalStatsActivity.isContentLoaded) {
                            binding.rootLayout.setInvisible()
                            binding.bottomLayout.setInvisible()
                        }
                    }

                    // Parses through the subclass and shows the stats for the arguments this
                    // request was started with, then reveals the bottom layout and marks content
                    // as loaded.
                    override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                        showStats(
                            parseStatsResponse(response), advancedStatType, newHoleIndex,
                            newHandicapRange
                        )
                        binding.bottomLayout.setVisible()
                        this@BaseHistoricalStatsActivity.isContentLoaded = true
                    }
                })
        }
    }

    /**
     * The event name matches the one registered in onCreate; other events only reach the
     * superclass.
     */
    override fun onActivityEvent2(event: String?, extra: Bundle?) {
        super.onActivityEvent2(event, extra)
        if ("EVENT_IAB_INVENTORY_UPDATED" == event) {
            updatePremiumViews()
        }
    }

    /**
     * Moves one hole back or forward from the current index and wraps around. For example, with a
     * range of (0, 17), previous from 0 gives 17 and next from 17 gives 0.
     */
    override fun onClick(v: View?) {
        if ((v == this.binding.btnNextHole || v == this.binding.btnPrevHole)) {
            val offset: Int = if ((v == binding.btnPrevHole)) -1 else 1 // back or forward
            val range: Pair<Int, Int> = getHoleRange()
            val firstIndex: Int = range.first
            val lastIndex: Int = range.second
            var newHoleIndex: Int = this.holeIndex + offset
            if ((newHoleIndex < firstIndex)) {
                newHoleIndex = lastIndex
            }
            if ((newHoleIndex > lastIndex)) {
                newHoleIndex = firstIndex
            }
            // Loads with the current type and range. holeIndex itself changes only after the new
            // hole's stats arrive.
            loadStats(
                this.statType, newHoleIndex,
                this.handicapRange
            )
        }
    }

    /**
     * The declaration order is the order rows appear on screen. nameResId is mutable, and since
     * enum constants are shared process-wide, setNameResId changes the label for every user of the
     * constant.
     */
    enum class RowType(private var nameResId: Int) {
        STATS(R.string.handicap_range),
        SCORE(R.string.currentCard_actionBarTitle_scores),
        DRIVING_DIS(R.string.driving_distance),
        GIR(R.string.greens_in_regulation),
        PUTTS(R.string.avg_num_putts),
        FH(R.string.fairway_heatmap_title),
        FH_ME(R.string.player),
        FH_COURSE(R.string.global);

        /**
         * The STATS title row is 32 dp, the FH title row is 60 dp, and all other rows are 44 dp,
         * converted through AppUtil.dpToPx.
         */
        fun getHeight(): Int {
            val dp: Float
            when (this) {
                STATS -> dp = 32f
                FH -> dp = 60f
                else -> dp = 44f
            }
            return AppUtil.dpToPx(dp)
        }

        fun getNameResId(): Int {
            return nameResId
        }

        fun setNameResId(nameResId: Int) {
            this.nameResId = nameResId
        }

        /**
         * True for FH, FH_ME and FH_COURSE, by name match.
         */
        val isFH: Boolean
            get() = name.contains("FH")

        /**
         * Title rows get headings instead of values in buildRowItem and are never locked.
         */
        val isTitle: Boolean
            get() = this == STATS || this == FH
    }

    /**
     * Also the left-to-right order in which showStats binds cells, since it iterates entries.
     */
    enum class ColumnType {
        DESC, BEST, AVG, COURSER_AVG
    }

    companion object {
        /**
         * The one-decimal format keeps DecimalFormat's default rounding. Only the two-decimal
         * format is set to HALF_UP below.
         */
        private val oneDecimalFormat: DecimalFormat = DecimalFormat("#0.0")
        private val twoDecimalFormat: DecimalFormat = DecimalFormat("0.00")

        init {
            twoDecimalFormat.setRoundingMode(RoundingMode.HALF_UP)
        }

        val oneDecimal: DecimalFormat
            get() = oneDecimalFormat

        val twoDecimal: DecimalFormat
            get() = twoDecimalFormat

        /**
         * Computed once, when the companion is initialised.
         */
        private val UNLOCKED_BOTTOM_PADDING: Int = AppUtil.dpToPx(84f)
        private val LOCKED_BOTTOM_PADDING: Int = AppUtil.dpToPx(128f)

        /**
         * Picks the statistic for the row, then the value for the column, and formats it. Any null
         * statistic becomes -1.0 for both value and sentinel, so it prints "--".
         */
        fun buildCellText(
            rowType: RowType,
            columnType: ColumnType,
            responseData: GetRoundClassicStatsResponseData,
            roundClassicStatistic: RoundClassicStatistic,
            needMergeWithLocalRound: Boolean
        ): CharSequence {
            // Fairway rows and GIR hold fractions shown as percentages; DRIVING_DIS holds metres.
            val isPercentageFormat: Boolean = rowType.isFH || rowType == RowType.GIR
            val isDistanceFormat: Boolean = rowType == RowType.DRIVING_DIS
            // The merged flag picks mergedMyBest over myBest as the BEST value for the four
            // statistic rows.
            val entry: ClientEntry? = when (rowType) {
                RowType.SCORE -> roundClassicStatistic.strokes?.toClientEntry(needMergeWithLocalRound)
                RowType.DRIVING_DIS -> roundClassicStatistic.drivingDistanceInMeters?.toClientEntry(needMergeWithLocalRound)
                RowType.GIR -> roundClassicStatistic.greensInRegulationPercentage?.toClientEntry(needMergeWithLocalRound)
                RowType.PUTTS -> roundClassicStatistic.putts?.toClientEntry(needMergeWithLocalRound)
                // Fairway rows reuse the columns for direction. BEST carries the left percent, AVG
                // the middle and COURSER_AVG the right.
                RowType.FH_ME -> ClientEntry(
                    roundClassicStatistic.fairwayHit.invalidValue,
                    roundClassicStatistic.fairwayHit.invalidAvgValue,
                    responseData.myFairwayStats.leftPercent,
                    responseData.myFairwayStats.middlePercent,
                    responseData.myFairwayStats.rightPercent
                )
                RowType.FH_COURSE -> ClientEntry(
                    roundClassicStatistic.fairwayHit.invalidValue,
                    roundClassicStatistic.fairwayHit.invalidAvgValue,
                    responseData.courseFairwayStats.leftPercent,
                    responseData.courseFairwayStats.middlePercent,
                    responseData.courseFairwayStats.rightPercent
                )
                else -> ClientEntry(-1.0)
            }
            val value: Double
            val invalidValue: Double
            if (entry != null) {
                // GIR and both fairway data rows are compared with invalidAvgValue; other rows use
                // invalidValue.
                invalidValue = if (rowType != RowType.GIR && rowType != RowType.FH_ME && rowType != RowType.FH_COURSE)
                    entry.invalidValue
                else
                    entry.invalidAvgValue
                // The DESC column gets invalidValue here. That prints "--" whenever it is also the
                // sentinel picked above.
                value = when (columnType) {
                    ColumnType.BEST -> entry.best
                    ColumnType.AVG -> entry.avg
                    ColumnType.COURSER_AVG -> entry.courseAvg
                    else -> entry.invalidValue
                }
            } else {
                // Matching -1.0 for both value and sentinel sends a null statistic to "--" in
                // formatValue.
                value = -1.0
                invalidValue = -1.0
            }
            return formatValue(value, rowType, columnType, isPercentageFormat, isDistanceFormat, invalidValue)
        }

        /**
         * Rounds to a whole number in the unit chosen in SettingManager. For example, 230.4 metres
         * shows as 230 in the metres format.
         */
        fun formatDistance(value: Double): String {
            if (SettingManager.getInstance().getDistanceUnit() == Setting.DistanceUnit.YARDS) {
                return R.string.distance_yards_format.getAppString(UnitConverter.metersToYards(value).roundToInt())
            }
            return R.string.distance_meters_format.getAppString(value.roundToInt())
        }

        /**
         * The order of checks matters. GIR BEST is fixed text even when the data is invalid. The
         * sentinel check comes before any unit formatting.
         */
        private fun formatValue(
            value: Double,
            rowType: RowType,
            columnType: ColumnType,
            isPercentageFormat: Boolean,
            isDistanceFormat: Boolean,
            tmpInvalidValue: Double
        ): String {
            if (rowType == RowType.GIR && columnType == ColumnType.BEST) {
                return AppUtil.getString(R.string.gir_best_text)
            }
            // Exact double comparison, so only a value equal to the sentinel counts as missing.
            if (value == tmpInvalidValue) {
                return "--"
            }
            if (isDistanceFormat) {
                return formatDistance(value)
            }
            if (isPercentageFormat) {
                // For example, 0.456 becomes "45.6%".
                return oneDecimal.format(value * 100) + "%"
            }
            // For example, 1.5 becomes "1.50", rounding half up.
            return twoDecimal.format(value)
        }

        /**
         * Copies the server entry field by field. The merged flag decides only where best comes
         * from.
         */
        private fun RoundClassicStatsEntry.toClientEntry(isMerged: Boolean): ClientEntry {
            if (isMerged) {
                return ClientEntry(invalidValue, invalidAvgValue, mergedMyBest, myAvg, courseAvg)
            }
            return ClientEntry(invalidValue, invalidAvgValue, myBest, myAvg, courseAvg)
        }

        /**
         * Gathers one row's sentinels and three column values, so formatting does not depend on
         * where the values came from.
         */
        private data class ClientEntry(
            var invalidValue: Double,
            val invalidAvgValue: Double,
            var best: Double,
            var avg: Double,
            var courseAvg: Double
        ) {
            /**
             * Sets both sentinels to the given value and every column value to 0.0.
             */
            constructor(invalidValue: Double) : this(invalidValue, invalidValue, 0.0, 0.0, 0.0)
        }
    }
}
