/*
 * Lets the user pick one practice frequency, one practice time and any number of drill tags, then
 * hands those choices back to the screen that opened it. The companion's start puts the current
 * values into the launching Intent, with tags carried as their label strings. onInit2 reads them
 * back, turns the labels into DrillTag entries and builds tappable chips in three flexbox lists.
 * Frequency and practice time each allow at most one chip, held in frequencyView and
 * practiceTimeView, while the drill tags live in one mutable list shared by the click handlers.
 * Confirm writes all three into a result Bundle, and onConfirmResult decodes it and calls the
 * callback only on RESULT_OK.
 */
package com.raldalin.i8birdies.school.drill

import activityresult.setResultAndFinish
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import app.base.ObserverActivity
import com.google.android.flexbox.FlexboxLayout
import com.selvoza.framework.setBoldText
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.round.stats.calculateFlexRatio
import com.raldalin.i8birdies.ui.view.SelectView
import com.raldalin.i8birdies.R.string as Strings
import com.raldalin.i8birdies.R.string as Texts
import app.resources.appendLightSizedResource
import app.resources.appendSizedLightText
import common.getSelectBackgroundColor
import app.resources.setClickAction
import app.resources.setTextSizeSp
import app.ui.binding.ScorecardDetailBinding
import localization.getDrillTagLabel
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.getStringFromContext

class AdditionalTagActivity : ObserverActivity() {
    /**
     * The binding is inflated on first access, which happens in onInit2 when setContentView reads
     * binding.root.
     */
    private val bindingLazy = lazy { createBinding(this) }

    private val binding: ScorecardDetailBinding
        get() = bindingLazy.value

    private val selectedViews: MutableList<SelectView> = mutableListOf()
    /**
     * Holds the one chosen practice-time chip, or null when none is chosen; its tag carries the
     * minute value that confirm returns.
     */
    private var practiceTimeView: SelectView? = null
    private var frequencyView: SelectView? = null

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        setTitlebarStyle(TitlebarStyle.WHITE)
        setToolbarItems(Strings.additionalTags)
        setContentView(binding.root)

        // A missing extra falls back to 0, which matches no chip (frequencies run 1 to 5, times 5
        // to 30), so nothing starts selected.
        val frequency = getSerializableExtra<Int>(FREQUENCY) ?: 0
        val practiceTime = getSerializableExtra<Int>(PRACTICE_TIME) ?: 0
        // Each incoming label is matched back to the DrillTag whose label equals it; first throws
        // NoSuchElementException if no entry matches. This list is the selection state that the
        // tag clicks and confirm share.
        val drillTags = getSerializableExtra<Array<String>>(DRILL_TAG).map { title ->
            PracticeDrill.DrillTag.entries.first { it.getDrillTagLabel() == title }
        }.toMutableList()

        binding.titleBar.setBackClickListener { onBackClick() }
        binding.drillTypeTitle.text = SpannableStringBuilder()
            .appendLightSizedResource(Texts.drillType, 17)
            .appendSizedLightText(" (", 14)
            .appendSizedLightText(Texts.drillTypeHint.getStringFromContext(), 14)
            .appendSizedLightText(")", 14)

        // Queued with post so the chips are built after the current setup step, once the list view
        // is attached; calculateFlexRatio is given that list.
        binding.frequencyList.post {
            populateFrequencies(frequency)
        }

        binding.practiceTimeList.post {
            populatePracticeTimes(practiceTime)
        }

        // UNKNOWN gets no chip. Every other entry becomes a chip that starts selected if the
        // incoming list holds it, with the enum itself stored in tag.
        PracticeDrill.DrillTag.entries.forEach { assessmentTag ->
            if (assessmentTag != PracticeDrill.DrillTag.UNKNOWN) {
                createSelectView(binding.drillTypeList, assessmentTag.getDrillTagLabel()).apply {
                    isSelected = assessmentTag in drillTags
                    if (assessmentTag in drillTags) {
                        selectedViews.add(this)
                    }
                    tag = assessmentTag
                    setClickAction {
                        onDrillTagClick(this, drillTags, assessmentTag)
                    }
                }
            }
        }

        binding.confirm.setClickAction {
            onConfirmClick(drillTags)
        }
    }

    private fun onBackClick() {
        finish()
    }

    private fun populateFrequencies(frequency: Int) {
        val position = frequency
        // Builds five chips with values 1 to 5, so an incoming frequency of 3 selects the third
        // chip and 0 selects none.
        repeat(5) {
            val text = it + 1
            val flexBasisPercent = calculateFlexRatio(binding.frequencyList, 0.5f, 1)
            createSelectView(binding.frequencyList, text.getDrillLabel(), flexBasisPercent).apply {
                isSelected = text == position
                if (text == position) {
                    frequencyView = this
                }
                tag = text
                setClickAction {
                    onFrequencyClick(this)
                }
            }
        }
    }

    /**
     * Works like a radio group that can be emptied. Tapping the selected chip clears it and sets
     * frequencyView to null; tapping another chip clears the old one and selects the new one.
     */
    private fun onFrequencyClick(clickedView: SelectView) {
        frequencyView?.isSelected = false
        if (clickedView == frequencyView) {
            frequencyView = null
        } else {
            clickedView.isSelected = true
            frequencyView = clickedView
        }
    }

    private fun populatePracticeTimes(practiceTime: Int) {

        val position = practiceTime
        // The upper bound 31 is exclusive and the step is 5, which gives six chips: 5, 10, 15, 20,
        // 25 and 30.
        for (i in 5 until 31 step 5) {
            val text = i
            val flexBasisPercent = calculateFlexRatio(binding.practiceTimeList, 0.33333334f, 2)
            createSelectView(binding.practiceTimeList, text.getDrillHint(), flexBasisPercent).apply {
                isSelected = text == position
                if (text == position) {
                    practiceTimeView = this
                }
                tag = text
                setClickAction { onPracticeTimeClick(this) }
            }
        }
    }

    /**
     * Same single-choice toggle as onFrequencyClick, applied to practiceTimeView.
     */
    private fun onPracticeTimeClick(clickedView: SelectView) {
        practiceTimeView?.isSelected = false
        if (clickedView == practiceTimeView) {
            practiceTimeView = null
        } else {
            clickedView.isSelected = true
            practiceTimeView = clickedView
        }
    }

    /**
     * Creates a rounded, bold, centred chip 50dp high with a 10dp bottom margin and adds it to the
     * given layout. The default of -1f leaves the flex basis unset, so drill-tag chips size to
     * their text.
     */
    fun createSelectView(
        flexboxLayout: FlexboxLayout,
        title: String,
        flexBasisPercent: Float = -1f
    ): SelectView {
        return SelectView(flexboxLayout.context).also {
            it.setPadding(20.dpToPxInt(), 0, 20.dpToPxInt(), 0)
            it.setBackgroundColor(getSelectBackgroundColor())
            it.setCornerRadius(25.dpToPx())
            it.setBoldText(true)
            it.gravity = Gravity.CENTER
            it.setTextSizeSp(17)

            val layoutParams = FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, 50.dpToPxInt()
            ).apply {
                setFlexBasisPercent(flexBasisPercent)
                bottomMargin = 10.dpToPxInt()
            }
            it.text = title
            flexboxLayout.addView(it, layoutParams)
        }
    }

    /**
     * The chip's selected state becomes the opposite of the tag's current membership, and the
     * shared list is then changed to match. Tapping twice restores both the chip and the list.
     */
    private fun onDrillTagClick(
        selectView: SelectView,
        drillTags: MutableList<PracticeDrill.DrillTag>,
        assessmentTag: PracticeDrill.DrillTag
    ) {
        selectView.isSelected = assessmentTag !in drillTags
        if (assessmentTag in drillTags) {
            assessmentTag.let { drillTags.remove(it) }
        } else {
            assessmentTag.let { drillTags.add(it) }
        }
    }

    private fun onConfirmClick(drillTags: MutableList<PracticeDrill.DrillTag>) {
        val data = Bundle().apply {
            // An empty frequency or practice-time choice is sent as 0, the same value start treats
            // as nothing chosen.
            putSerializable(PRACTICE_TIME, practiceTimeView?.tag as? Int ?: 0)
            putSerializable(FREQUENCY, frequencyView?.tag as? Int ?: 0)
            // Tags go back as label strings in the order they were added, not in enum order.
            putSerializable(DRILL_TAG, drillTags.map { it.getDrillTagLabel() }.toTypedArray())
        }
        setResultAndFinish(data)
    }

    companion object {
        private const val FREQUENCY = "FREQUENCY"
        private const val PRACTICE_TIME = "PRACTICE_TIME"
        private const val DRILL_TAG = "DRILL_TAG"

        /**
         * Opens the picker and passes callbackOK the user's confirmed choices; a null drillTagList
         * is sent as an empty array.
         */
        fun start(
            context: BaseActivity,
            frequency: Int,
            practiceTime: Int,
            drillTagList: List<PracticeDrill.DrillTag>?,
            callbackOK: (frequency: Int, practiceTime: Int, drillTagList: List<PracticeDrill.DrillTag>?) -> Unit
        ) {
            context.launchActivityForResult(
                Intent(context, AdditionalTagActivity::class.java).apply {
                    putExtra(FREQUENCY, frequency)
                    putExtra(PRACTICE_TIME, practiceTime)
                    putExtra(DRILL_TAG, drillTagList?.map { it.getDrillTagLabel() }?.toTypedArray() ?: arrayOf<String>())
                },
                0
            ) {
                onConfirmResult(callbackOK, it)
            }
        }

        private fun createBinding(activity: AdditionalTagActivity) =
            ScorecardDetailBinding.inflate(activity.layoutInflater)

        private fun onConfirmResult(
            callbackOK: (frequency: Int, practiceTime: Int, drillTagList: List<PracticeDrill.DrillTag>?) -> Unit,
            it: ActivityResult
        ) {
            // Any other result code, such as the back button calling finish without a result,
            // skips the callback.
            if (it.resultCode == Activity.RESULT_OK) {
                val frequency = it.data?.getSerializableExtra(FREQUENCY) as? Int ?: 0
                val practiceTime = it.data?.getSerializableExtra(PRACTICE_TIME) as? Int ?: 0
                // A missing or wrongly typed extra yields null and then an empty list. Each label
                // must still match an enum label, or first throws.
                val drillTags = it.data?.getSerializableExtra(DRILL_TAG) as? Array<String>
                val drillTagList = drillTags?.map { title ->
                    PracticeDrill.DrillTag.entries.first { it.getDrillTagLabel() == title }
                } ?: emptyList()
                callbackOK(frequency, practiceTime, drillTagList)
            }
        }
    }
}
