package com.raldalin.i8birdies.scoring.stats

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.selvoza.framework.inflate
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.play.AdvancedStatType
import com.raldalin.i8birdies.R
import com.selvoza.framework.LayoutIds
import com.selvoza.framework.StringIds
import com.selvoza.framework.ViewIds
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.activity.BuyPremiumActivity
import com.raldalin.i8birdies.round.RoundActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.ScrollButton
import databinding.HistoricalStatsBinding
import databinding.StatItemBinding
import requestcode.RequestCodes
import titlebar.TitlebarItem as TitleBarItem

class HistoricalStatsFiltersActivity : RoundActivity() {

    companion object {
        private val REQUEST_CODE = RequestCodes.next()

        /**
         * The result intent puts back under these same two keys, so callers read the result with
         * the strings they passed in.
         */
        private const val EXTRA_STAT_TYPE_KEY = "INTENT_EXTRA_STAT_TYPE"
        private const val EXTRA_HANDICAP_KEY = "INTENT_EXTRA_HANIDCAP"
    }

    private val binding by lazy { HistoricalStatsBinding.inflate(layoutInflater) }

    private var statType = AdvancedStatType.ALL_ROUNDS_THIS_COURSE
    private var selectedHandicap = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupTitleBar(getString(StringIds.HISTORICAL_STATS_TITLE), TitleBarItem.BACK)
        setContentView(binding.root)
        setSubtitle(getString(StringIds.HOLE_TITLE_FORMAT, intent.getIntExtra("HOLE_NUMBER", 1)))

        statType = getSerializableExtra<AdvancedStatType>(EXTRA_STAT_TYPE_KEY)
        selectedHandicap = intent.getIntExtra(EXTRA_HANDICAP_KEY, 0)

        refreshView()
    }

    override fun onResume() {
        super.onResume()
        // Runs again on resume so the bottom button reflects premium status after returning from
        // BuyPremiumActivity.
        refreshView()
    }

    private fun refreshView() {
        StatItemBinder(
            binding.allRoundsItem,
            statType == AdvancedStatType.ALL_ROUNDS_THIS_COURSE,
            getString(StringIds.ALL_ROUNDS_THIS_COURSE),
            false
        )
        binding.allRoundsItem.root.setOnClickListener {
            onAllRoundsClick(this@HistoricalStatsFiltersActivity, it)
        }

        StatItemBinder(
            binding.handicapRangeItem,
            statType == AdvancedStatType.HANDICAP_RANGE_THIS_COURSE,
            if (statType == AdvancedStatType.HANDICAP_RANGE_THIS_COURSE)
                getString(StringIds.HANDICAP_RANGE_FORMAT, AppUtil.formatHandicap(selectedHandicap.toString()))
            else
                getString(StringIds.HANDICAP_RANGE_DEFAULT),
            true
        )
        binding.handicapRangeItem.root.setOnClickListener {
            onHandicapRangeClick(this@HistoricalStatsFiltersActivity, it)
        }
        binding.bottomLayout.isEnabled = true

        // Only the handicap filter is gated: without premium the bottom button opens the purchase
        // screen instead of returning the choice.
        val hasBuyButton = statType == AdvancedStatType.HANDICAP_RANGE_THIS_COURSE && !IabManager.instance.isPremium()
        binding.bottomTv.setText(if (hasBuyButton) StringIds.UNLOCK_PREMIUM else StringIds.SELECT)

        binding.bottomIm.setVisible(hasBuyButton)
        binding.bottomLayout.setBackgroundResource(if (hasBuyButton) R.drawable.BUTTON_PREMIUM_BG else R.drawable.BUTTON_DEFAULT_BG)

        // Listeners are reset on every refresh so the captured hasBuyButton matches the label just
        // shown.
        binding.bottomLayout.setOnClickListener {
            onBottomButtonClick(hasBuyButton, this@HistoricalStatsFiltersActivity, it)
        }
    }

    private fun onAllRoundsClick(activity: HistoricalStatsFiltersActivity, view: View) {
        activity.statType = AdvancedStatType.ALL_ROUNDS_THIS_COURSE
        activity.refreshView()
    }

    private fun onHandicapRangeClick(activity: HistoricalStatsFiltersActivity, view: View) {
        activity.statType = AdvancedStatType.HANDICAP_RANGE_THIS_COURSE
        // The row is selected before the picker opens, and nothing here reverts it if no value is
        // picked.
        activity.refreshView()
        activity.showHandicapPicker()
    }

    private fun onBottomButtonClick(hasBuyButton: Boolean, activity: HistoricalStatsFiltersActivity, view: View) {
        if (hasBuyButton) {
            StatisticsUtil.trackPremiumSource(StatisticsUtil.PremiumSource.HistoryStats)
            BuyPremiumActivity.start(activity)
        } else {
            // Carries the current filter; selectedHandicap is sent even when
            // ALL_ROUNDS_THIS_COURSE is chosen.
            val intent = Intent().apply {
                putExtra(EXTRA_STAT_TYPE_KEY, activity.statType)
                putExtra(EXTRA_HANDICAP_KEY, activity.selectedHandicap)
            }
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }

    private fun showHandicapPicker() {
        val maxStrokes = 40
        val minStrokes = -9
        // 50 values from -9 to 40; the picker works by index, so position 0 is -9 and a handicap
        // of 0 sits at index 9.
        val handicapValues = (minStrokes..maxStrokes).toList()
        val handicapPickerView = inflate(this, LayoutIds.HANDICAP_PICKER) as ViewGroup
        val handicapPickerButton = handicapPickerView.findViewById<ScrollButton>(ViewIds.HANDICAP_SCROLL)
        // Negative values are shown with a plus sign: -3 displays as "+3", 12 as "12".
        handicapPickerButton.displayedValues = handicapValues.map { "${if (it < 0) "+" else ""}${Math.abs(it)}" }.toTypedArray()
        handicapPickerButton.value = handicapValues.indexOf(selectedHandicap)

        val activity = this
        DialogUtil.showPicker(this, StringIds.PICK_HANDICAP, handicapPickerView) {
            activity.onHandicapPicked(activity, handicapValues, handicapPickerButton, it)
        }
    }

    private fun onHandicapPicked(activity: HistoricalStatsFiltersActivity, valueList: List<Int>, button: ScrollButton, view: View) {
        // Maps the picker position back through the same list, e.g. index 12 gives 3.
        activity.selectedHandicap = valueList[button.index]
        activity.refreshView()
    }

    // Fills one filter option row: selection background, title and premium icon
    private object StatItemBinder : Function4<StatItemBinding, Boolean, String, Boolean, Unit> {

        override fun invoke(itemView: StatItemBinding, hasIcon: Boolean, text: String, hasHandicap: Boolean) {
            itemView.selectBg.setBackgroundResource(if (hasIcon) R.drawable.ICON_PREMIUM else R.drawable.ICON_DEFAULT)
            itemView.titleTv.text = text
            itemView.premiumIconIm.setVisible(hasHandicap)
        }
    }
}
