/*
 * Shows a filter bar for round statistics with three controls (compare target, round range and
 * hole count) and reports each change. initFilterView must run first: it stores the lateinit
 * rangeFilter that the labels and click handlers read. The compare and range buttons pass through
 * a premium gate, which either runs the action at once or shows an unlock sheet that runs it after
 * a successful purchase; the choice then comes back from StatsFilterDialog. Each change updates
 * rangeFilter or compareFilter, refreshes its label, and goes through onFilterChanged, which may
 * save the filters through UserManager and then calls the listener. While attached to a window,
 * the view listens for an inventory event that refreshes the lock icons.
 */
package com.raldalin.i8birdies.round.stats.statistics

import kotlin.Function3

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout

import app.dialog3.createDrawable

import com.raldalin.i8birdies.R
import app.resources.appendLightText
import app.resources.applyColorSpan
import app.resources.applyLightTypeface
import app.resources.applySizedSpan
import app.resources.buildAndShowBottomSheetDialog
import app.resources.setDebouncedClickListener

import app.ui.binding.NameAvatarBinding
import app.ui.binding.ShadowCardBinding2
import app.ui.binding.TextGridItemBinding

import app.view.dpToPxInt
import views.formatAppString
import extensions.getAppColor
import app.view.getAppString
import app.view.setRightDrawable

import com.selvoza.framework.getActivity
import com.selvoza.framework.inflaterFromView
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsOption
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.bag.OptionDialog
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.premium.activity.TipCardActivity
import com.raldalin.i8birdies.round.stats.StatsChartHelper
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.util.StatisticsUtil

import com.selvoza.framework.event.EventBus

import com.raldalin.i8birdies.R as ThemeR

import java.util.Locale

/**
 * Subclasses can override the open hooks (labels, tracking, option lists, premium gate), which the
 * click and refresh paths below call.
 */
open class StatsFilterView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), EventBus.EventListener {
    /**
     * When true, onFilterChanged also saves the filters through UserManager before calling the
     * listener.
     */
    private var isSaveFilter = false
    /**
     * Makes isPremium true whatever the purchase state, so the gate passes and no lock icons are
     * shown.
     */
    private var byPassPremium = false
    /**
     * Reading this before initFilterView throws UninitializedPropertyAccessException; it is
     * changed in place by holeTypeChanged and applyFilter rather than replaced.
     */
    protected lateinit var rangeFilter: RoundStatisticsOption
    /**
     * Null means no comparison is chosen: the compare label falls back to the none text, and the
     * listener gets null for its second and third arguments.
     */
    protected var compareFilter: Filter.CompareFilter? = null
    var statType: StatsType? = null

    /**
     * Receives the range, the compare filter converted with the range's hole type, and the compare
     * filter's handicap range.
     */
    private var onFilterChangedListener: Function3<RoundStatisticsOption, RoundStatisticsOption?, HandicapRangeType?, Unit>? = null

    /**
     * Inflated lazily with this view as parent, so the first access attaches the child views.
     */
    protected val viewBinding: TextGridItemBinding by lazy { TextGridItemBinding.inflate(inflaterFromView(this), this) }

    /**
     * Preference flag recording that the compare intro sheet has already been shown.
     */
    private val compareFilterUsedFlag by lazy { SharedPreferencesManager.Key.create("userManager.user", "round_stats_compare_filter_used") }

    /**
     * Converts the baseline option to a compare filter and delegates; a null baseline stays null.
     */
    fun initFilterView(isSaveFilter: Boolean,
                       byPassPremium: Boolean = false,
                       rangeFilter: RoundStatisticsOption,
                       baselineType: RoundStatisticsOption?,
                       onFilterChangedListener: Function3<RoundStatisticsOption, RoundStatisticsOption?, HandicapRangeType?, Unit>? = null) {
        initFilterView(isSaveFilter, byPassPremium, rangeFilter,
                baselineType?.toCompareFilter(), onFilterChangedListener)
    }

    fun initFilterView(isSaveFilter: Boolean,
                       byPassPremium: Boolean = false,
                       rangeFilter: RoundStatisticsOption,
                       compareFilter: Filter.CompareFilter? = null,
                       onFilterChangedListener: Function3<RoundStatisticsOption, RoundStatisticsOption?, HandicapRangeType?, Unit>? = null) {
        this.isSaveFilter = isSaveFilter
        this.byPassPremium = byPassPremium
        this.rangeFilter = rangeFilter
        this.compareFilter = compareFilter
        this.onFilterChangedListener = onFilterChangedListener

        // Both label resets read isPremium, so byPassPremium has to be stored before these calls.
        resetCompareFilterValue()
        viewBinding.compareWith.setDebouncedClickListener { onClickCompareWith() }
        // Once laid out, keep the value text within the width of its button
        viewBinding.compareWith.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes the width copy run only once, on the first
                // layout pass.
                viewBinding.compareWith.viewTreeObserver.removeOnGlobalLayoutListener(this)
                viewBinding.compareWithValue.maxWidth = viewBinding.compareWith.width
            }
        })

        resetRangeFilterValue()
        viewBinding.selectRange.setDebouncedClickListener { onClickSelectRange() }
        // Caps the range value text at its button width once, in the same way as the compare
        // button.
        viewBinding.selectRange.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewBinding.selectRange.viewTreeObserver.removeOnGlobalLayoutListener(this)
                viewBinding.selectRangeValue.maxWidth = viewBinding.selectRange.width
            }
        })

        viewBinding.holeType.text = getHoleTypeText(rangeFilter.playHoleType)
        // Unlike the other two controls, the hole-type choice is not behind the premium gate.
        viewBinding.holeType.setDebouncedClickListener {
            OptionDialog(context) {
                addItemRes(R.string.filter_18_holes) { holeTypeChanged(RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES) }
                addItemRes(R.string.filter_9_holes) { holeTypeChanged(RoundStatistics2Filter.PlayHoleType.NINE_HOLES) }
                showCancel = true
            }.show()
        }
    }

    protected open fun getHoleTypeText(playHoles: RoundStatistics2Filter.PlayHoleType): String =
            StatsChartHelper.getPlayHolesLabel(playHoles)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Tying registration to window attachment means a detached view gets no more events.
        EventBus.register("EVENT_IAB_INVENTORY_UPDATED", this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.unregister("EVENT_IAB_INVENTORY_UPDATED", this)
    }

    override fun onEvent(type: String?, extras: Bundle?) {
        if (type == "EVENT_IAB_INVENTORY_UPDATED") {
            // Only the lock icons change here; the label text stays the same until the next reset
            // call.
            viewBinding.compareWithValue.setRightDrawable(if (!isPremium) R.drawable.turquoise_lock.createDrawable() else null, dpToPxInt(5))
            viewBinding.selectRangeValue.setRightDrawable(if (!isPremium) R.drawable.turquoise_lock.createDrawable() else null, dpToPxInt(5))
        }
    }

    /**
     * Read again on every use, so a purchase made while the view is on screen takes effect at the
     * next click or label reset.
     */
    protected val isPremium: Boolean
        get() = IabManager.instance.isPremium || byPassPremium

    /**
     * The order is: update the filter, relabel, notify (and maybe save), then track, so the
     * listener already sees the new hole type.
     */
    private fun holeTypeChanged(playHoles: RoundStatistics2Filter.PlayHoleType) {
        rangeFilter.playHoleType = playHoles

        viewBinding.holeType.text = getHoleTypeText(playHoles)
        onFilterChanged()
        onHoleTypeChanged(playHoles)
    }

    protected open fun onHoleTypeChanged(playHoles: RoundStatistics2Filter.PlayHoleType) {
        StatisticsUtil.trackOpenStatsFilter("Hole", (
                if (playHoles == RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES)
                    R.string.filter_18_holes
                else R.string.filter_9_holes).getAppString(),
                null)
    }

    protected open fun onClickCompareWith() {
        checkAndShowUnlockPremiumDialog {
            val dialog = StatsFilterDialog(context.getActivity() as BaseActivity,
                    R.string.round_stats_comparison_title.getAppString(),
                    createCompareFilterOptions(),
                    compareFilter ?: Filter.CompareFilter.ofNone(),
                    "Compare with", statType, isPremium) {
                finishSelectCompare(it)
            }
            dialog.show()
        }
    }

    /**
     * Protected so subclasses can apply a compare choice without the dialog; the intro check runs
     * before listeners are notified.
     */
    protected fun finishSelectCompare(compareWith: Filter.CompareFilter) {
        compareFilter = compareWith
        resetCompareFilterValue()
        showCompareIntroDialogIfNeeded()
        onFilterChanged()
    }

    private fun showCompareIntroDialogIfNeeded() {
        if (!needShowCompareIntroDialog()) {
            return
        }
        // The flag is set before the sheet is shown, so the sheet appears at most once, even if it
        // is dismissed without pressing the button.
        SharedPreferencesManager.put(compareFilterUsedFlag, true)
        NameAvatarBinding.inflate(inflaterFromView(this)).buildAndShowBottomSheetDialog { dialog ->
            gotItBtn.setDebouncedClickListener { dialog.dismiss() }
        }
    }

    protected open fun createCompareFilterOptions(): List<Filter.CompareFilter> {
        // The compare list is the shared list with a none entry added at the end;
        // createRangeFilterOptions returns the shared list without it.
        val list = buildCompareFilters()
        list.add(Filter.CompareFilter.ofNone())
        return list
    }

    protected open fun needShowCompareIntroDialog() = !SharedPreferencesManager.getBoolean(compareFilterUsedFlag, false)

    /**
     * Premium users get the callback at once; everyone else only gets it after the unlock flow
     * below succeeds.
     */
    protected open fun checkAndShowUnlockPremiumDialog(positiveCallback: (() -> Unit)?) {
        when {
            isPremium -> positiveCallback?.invoke()
            else -> showUnlockPremiumDialog(positiveCallback)
        }
    }

    protected open fun showUnlockPremiumDialog(positiveCallback: (() -> Unit)?) {
        ShadowCardBinding2.inflate(inflaterFromView(this)).buildAndShowBottomSheetDialog { dialog ->
            detailText.setOnClickListener {
                TipCardActivity.launchFromPremiumSource(StatisticsUtil.PremiumSource.GalvaTia, context.getActivity() as BaseActivity,
                        TipCardManager.Type.ROUND_STATS, scenario = TipCardManager.Scenario.OUTSIDE_ROUND) {
                    // The sheet closes whatever the result, but the action runs only when the
                    // launched activity returns RESULT_OK.
                    dialog.dismiss()
                    if (it.resultCode == Activity.RESULT_OK) {
                        positiveCallback?.invoke()
                    }
                }
            }
        }
    }

    protected open fun onClickSelectRange() {
        checkAndShowUnlockPremiumDialog {
            val dialog = StatsFilterDialog(context.getActivity() as BaseActivity,
                    R.string.select_range.getAppString(),
                    createRangeFilterOptions(),
                    rangeFilter.toCompareFilter(),
                    "Range", statType, isPremium) {
                // The chosen option is applied in place to rangeFilter, so it keeps its hole type
                // and identity.
                rangeFilter.applyFilter(it)
                resetRangeFilterValue()
                onFilterChanged()
            }
            dialog.show()
        }
    }

    protected fun createRangeFilterOptions(): List<Filter.CompareFilter> {
        return buildCompareFilters()
    }

    /**
     * The compare filter is converted using rangeFilter's hole type, so a saved or reported
     * comparison always matches the range's 9 or 18 hole setting.
     */
    private fun onFilterChanged() {
        if (isSaveFilter) {
            val savedCompareWith = compareFilter?.run {
                toRoundStatisticsOption(rangeFilter.playHoleType)
            }
            UserManager.saveStatsFilters(rangeFilter, savedCompareWith)
        }
        onFilterChangedListener?.let {
            val savedCompareWith = compareFilter?.run {
                toRoundStatisticsOption(rangeFilter.playHoleType)
            }
            it.invoke(rangeFilter, savedCompareWith, compareFilter?.handicapRange)
        }
    }

    protected open fun resetCompareFilterValue() {
        // Non-premium users see the generic conditional-stats label, whatever compareFilter holds.
        val text: CharSequence = if (!isPremium) {
            R.string.conditional_stats.getAppString().applyLightTypeface()
        } else {
            // The prefix is the compare-with text plus a space, sized 11 and coloured in the
            // secondary text colour.
            val builder = SpannableStringBuilder((R.string.compare_with.getAppString() + " ")
                    .applySizedSpan(11)
                    .applyColorSpan(ThemeR.color.text_secondary.getAppColor()))
            // roundCount is checked first: a filter with roundCount 10 gets the round-count text
            // even if isAll is also true.
            if (compareFilter != null && compareFilter!!.roundCount > 1) {
                builder.appendLightText(formatAppString(R.string.formatter_round_n2, compareFilter!!.roundCount))
            } else if (compareFilter != null && compareFilter!!.isAll) {
                builder.appendLightText(R.string.round_stats_filter_all_rounds.getAppString())
            } else if (compareFilter != null && compareFilter!!.isNone) {
                R.string.filter_none.getAppString().uppercase(Locale.ROOT).applyLightTypeface()
            } else {
                // Covers a null compareFilter too: isNullOrEmpty on the null label selects the
                // uppercase none text, so the later !! is reached only when the filter and its
                // label are present.
                if (compareFilter?.label.isNullOrEmpty()) {
                    R.string.filter_none.getAppString().uppercase(Locale.ROOT).applyLightTypeface()
                } else {
                    builder.appendLightText(compareFilter!!.label)
                }
            }
        }
        viewBinding.compareWithValue.text = text
        viewBinding.compareWithValue.setTextColor(ThemeR.color.color_accent.getAppColor())
        viewBinding.compareWithValue.setRightDrawable(if (!isPremium) R.drawable.turquoise_lock.createDrawable() else null, dpToPxInt(5))
    }

    protected open fun resetRangeFilterValue() {
        // Same priority as the compare label: lastRoundCount 5 gives the formatted count, while 0
        // or 1 falls through to the all-rounds check and then to the option's name.
        viewBinding.selectRangeValue.text = rangeFilter.run {
            if (lastRoundCount > 1) formatAppString(R.string.formatter_round_n2, rangeFilter.lastRoundCount)
            else if (rangeFilter.isAllRounds) R.string.round_stats_filter_all_rounds.getAppString()
            else name
        }.applyLightTypeface()
        viewBinding.selectRangeValue.setTextColor(ThemeR.color.color_accent.getAppColor())
        // The lock icon is refreshed here as well, so a reset after a purchase clears it even
        // without the inventory event.
        viewBinding.selectRangeValue.setRightDrawable(if (!isPremium) R.drawable.turquoise_lock.createDrawable() else null, dpToPxInt(5))
    }
}
