/*
 * Lets the user choose which of their own rounds to measure and which handicap to compare against
 * for strokes-gained stats, then hands that choice back. The FilterData taken from the launching
 * intent is the only state. Every row click or picker choice changes it and calls refreshViews,
 * which rebuilds all rows and the bottom button from it. The bottom button either opens the
 * premium purchase screen or posts the edited filter on the EventBus and closes. The screen
 * expects the extra that start puts in the intent.
 */
package com.raldalin.i8birdies.round.stats.summary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.selvoza.framework.event.EventBus
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.play.StrokeGainStatsFilter
import com.raldalin.i8birdies.R
import com.selvoza.framework.StringIds
import com.selvoza.framework.ViewIds
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.activity.BuyPremiumActivity
import com.raldalin.i8birdies.round.RoundActivity
import com.raldalin.i8birdies.scoring.ScoringUtil
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.ScrollButton
import app.ui.binding.ActivityStrokesGainedStatsFilterBinding
import app.ui.binding.DialogScrollPickerBinding
import titlebar.TitlebarItem as TitleBarItem

class StrokesGainedStatsFilterActivity : RoundActivity() {
    /**
     * Inflated lazily on first use, which is the setContentView call in onCreate, so the views
     * exist before refreshViews first runs.
     */
    private val binding: ActivityStrokesGainedStatsFilterBinding by lazy { ActivityStrokesGainedStatsFilterBinding.inflate(layoutInflater) }
    /**
     * Set in onCreate before any refresh and changed in place by every row and picker, so the
     * filter that gets posted carries all the user's edits.
     */
    private lateinit var filterData: StrokesGainedStatsActivity.Companion.FilterData

    companion object {
        private const val EXTRA_DATA = "EXTRA_DATA"

        fun start(activity: Activity, filterData: StrokesGainedStatsActivity.Companion.FilterData) {
            val intent = Intent(activity, StrokesGainedStatsFilterActivity::class.java)
            intent.putExtra(EXTRA_DATA, filterData)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast relies on start having put a FilterData under EXTRA_DATA.
        filterData = getSerializableExtra(EXTRA_DATA) as StrokesGainedStatsActivity.Companion.FilterData

        setTitleBar(getString(StringIds.strokesGainedFilter), TitleBarItem.BACK)
        setContentView(binding.root)

        refreshViews()
    }

    override fun onResume() {
        super.onResume()
        // Refreshing again here lets the bottom button pick up a premium status change made while
        // away, such as on the purchase screen. On first launch the views are therefore built
        // twice.
        refreshViews()
    }

    /**
     * Each setup call sets new click listeners that capture the current selection flags, so all
     * three must run again after any change to filterData.
     */
    private fun refreshViews() {
        setupSelfStatRows()
        setupComparisonRows()
        setupBottomButton()
    }

    private fun setupComparisonRows() {
        val isMyHandicap = filterData.comparisionFilter.useMyHandicap()

        with(binding.myHandicapItem) {
            bindFilterRow(root, isMyHandicap, getString(StringIds.myHandicap), false)
            root.setOnClickListener(View.OnClickListener {
                filterData.comparisionFilter = StrokeGainStatsFilter.ComparisionStatFilter.byMyHandicap()
                refreshViews()
            })
        }

        with(binding.customHandicapItem) {
            // Once a custom handicap is active, the row label includes its formatted value instead
            // of the plain caption.
            val text = if (isMyHandicap)
                getString(StringIds.customHandicap)
            else
                getString(StringIds.customHandicapValue, AppUtil.formatHandicap(filterData.comparisionFilter.handicap.toString()))
            bindFilterRow(root, !isMyHandicap, text, true)
            root.setOnClickListener(View.OnClickListener {
                // Switching from my handicap first seeds the custom filter with the player's own
                // handicap, so the picker opens there. An existing custom value is kept.
                if (isMyHandicap)
                    filterData.comparisionFilter = StrokeGainStatsFilter.ComparisionStatFilter.byCustomHandicap(ScoringUtil.myHandicap())
                refreshViews()
                showHandicapPicker()
            })
        }
    }

    /**
     * Child views are found by id and each update uses a safe call, so a row layout without one of
     * them just skips that part. The arrow shows only on rows that open a picker.
     */
    private fun bindFilterRow(view: View, isSelected: Boolean, text: String, showTip: Boolean) {
        val icon = view.findViewById<ImageView>(ViewIds.checkIm)
        icon?.setBackgroundResource(if (isSelected) {
            R.drawable.icChecked
        } else {
            R.drawable.icUnchecked
        })
        view.findViewById<TextView>(ViewIds.contentTv)?.text = text
        view.findViewById<View>(ViewIds.arrowIm)?.setVisible(showTip)
    }

    private fun setupSelfStatRows() {
        val isAllRounds = filterData.selfStatFilterWrap.filter.filterByAllRounds()

        with(binding.allRoundsItem) {
            bindFilterRow(root, isAllRounds, getString(StringIds.allRounds), false)
            root.setOnClickListener {
                filterData.selfStatFilterWrap = StrokesGainedStatsActivity.Companion.SelfStatFilterWrap.ALL_ROUND
                refreshViews()
            }
        }

        with(binding.customRoundsItem) {
            // The label follows the same pattern as the handicap rows: a plain caption until
            // custom rounds are chosen, then the chosen wrap's title.
            val text = if (isAllRounds) {
                getString(StringIds.customRounds)
            } else {
                filterData.selfStatFilterWrap.title
            }
            with(binding.customRoundsItem) {
                bindFilterRow(root, !isAllRounds, text, true)
                root.setOnClickListener {
                    if (isAllRounds)
                        // Switching from all rounds defaults to LAST_12_MONTH before the picker
                        // opens.
                        filterData.selfStatFilterWrap = StrokesGainedStatsActivity.Companion.SelfStatFilterWrap.LAST_12_MONTH
                    refreshViews()
                    showSelfStatPicker()
                }
            }
        }
    }

    private fun setupBottomButton() {
        with(binding.bottomLayout) {
            isEnabled = true
            var isPremiumButton = true
            // Only my handicap together with all rounds is free. For example, all rounds with a
            // custom handicap shows Unlock Premium to a non-premium user and Apply Filter to a
            // premium one.
            if (filterData.comparisionFilter.useMyHandicap() && filterData.selfStatFilterWrap.filter.filterByAllRounds()) {
                isPremiumButton = false
            } else {
                isPremiumButton = !IabManager.instance.isPremium()
            }
            binding.bottomTv.setText(if (isPremiumButton) StringIds.unlockPremium else StringIds.applyFilter)
            setVisible(binding.bottomIm, isPremiumButton)
            setBackgroundResource(if (isPremiumButton) R.drawable.bgPremiumButton else R.drawable.bgButton)
            // isPremiumButton is captured when the listener is set, which is why refreshViews must
            // rebind after each change.
            setOnClickListener(View.OnClickListener {
                if (isPremiumButton) {
                    StatisticsUtil.trackPremiumSource(StatisticsUtil.PremiumSource.AdvancedStats)
                    BuyPremiumActivity.start(this@StrokesGainedStatsFilterActivity)
                } else {
                    // The filter is posted under the same EXTRA_DATA key, so the receiver must
                    // read it from the bundle under that name.
                    EventBus.instance.post(StrokesGainedStatsActivity.filterChangedEvent(), Bundle().apply {
                        putSerializable(EXTRA_DATA, filterData)
                    })
                    finish()
                }
            })
        }
    }

    private fun showHandicapPicker() {
        // The range gives 50 values. Negative entries are plus handicaps, so -9 at index 0 shows
        // as "+9" and 12 shows as "12".
        val data = (-9..40).toList()
        val pickerBinding = DialogScrollPickerBinding.inflate(layoutInflater)
        with(pickerBinding.scrollButton) {
            // Negative values are plus handicaps, shown as "+n"
            val handicaps = data.map { "${if (it < 0) "+" else ""}${Math.abs(it)}" }
            displayedValues = handicaps.toTypedArray()
            value = data.indexOf(filterData.comparisionFilter.handicap)
            DialogUtil.showPicker(this@StrokesGainedStatsFilterActivity, StringIds.selectHandicap, pickerBinding.root) {
                // The picker position is turned back into a handicap through data, so index 0
                // stores -9.
                filterData.comparisionFilter = StrokeGainStatsFilter.ComparisionStatFilter.byCustomHandicap(data[index])
                refreshViews()
            }
        }
    }

    private fun showSelfStatPicker() {
        // ALL_ROUND has its own row, so it is removed here. The remaining wraps keep enum order,
        // and their positions match the displayed titles.
        val data = StrokesGainedStatsActivity.Companion.SelfStatFilterWrap.values().toMutableList()
        data.remove(StrokesGainedStatsActivity.Companion.SelfStatFilterWrap.ALL_ROUND)
        val pickerBinding = DialogScrollPickerBinding.inflate(layoutInflater)
        with(pickerBinding.scrollButton) {
            displayedValues = data.map { it.title }.toTypedArray()
            value = data.indexOf(filterData.selfStatFilterWrap)
            DialogUtil.showPicker(this@StrokesGainedStatsFilterActivity, StringIds.customRounds, pickerBinding.root) {
                filterData.selfStatFilterWrap = data[index]
                refreshViews()
            }
        }
    }

}
