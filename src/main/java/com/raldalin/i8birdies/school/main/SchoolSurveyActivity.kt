package com.raldalin.i8birdies.school.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.raldalin.i8birdies.R.color as ColorRes
import com.google.common.collect.Lists
import com.selvoza.framework.createDividerDrawable
import com.selvoza.framework.setGoneOrShow
import com.selvoza.framework.updatePaddingRect
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.golf.common.bean.domain.user.Survey
import com.selvoza.golf.common.bean.domain.user.SurveyResult
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.RoundedButtonsBinding
import app.dialog3.toPixels
import localization.getSurveyOptionLabel
import localization.getSurveyQuestionText
import app.resources.ResourceIds
import app.resources.ResourceIds2
import app.resources.setOnClickCallback
import app.view.setTextColorRes
import app.resources.setTextSizeSp
import app.util.ViewUtils

/**
 * One screen per onboarding survey. The survey arrives as a serializable extra, and the last
 * survey is always shown by SchoolLastSurveyActivity instead.
 */
class SchoolSurveyActivity : OverlayTrackingActivity() {

    companion object {
        private const val EXTRA_NAME_SURVEY = "EXTRA_NAME_SURVEY"

        fun launchFirst(startingActivity: BaseActivity) {
            launch(startingActivity, Survey.GOLF_SCHOOL_ONBOARDING_SURVEY_2)
        }

        fun start(startingActivity: BaseActivity) = launchFirst(startingActivity)

        fun launch(startingActivity: BaseActivity, survey: Survey) {
            // Callers can pass any survey. The last one is redirected here, so this activity never
            // shows GOLF_SCHOOL_ONBOARDING_LAST_SURVEY.
            if (survey.id == Survey.GOLF_SCHOOL_ONBOARDING_LAST_SURVEY.id) {
                launchLast(startingActivity)
            } else {
                val i = Intent(startingActivity, SchoolSurveyActivity::class.java)
                i.putExtra(EXTRA_NAME_SURVEY, survey)
                startingActivity.startActivityWithAnimation(i, 0)
            }
        }

        fun launchLast(startingActivity: BaseActivity) {
            SchoolLastSurveyActivity.launch(startingActivity)
        }
    }

    private val binding by lazy { inflateBinding() }
    private val survey by lazy { loadSurveyExtra() }
    /**
     * Surveys listed here are single-choice. Tapping an option replaces the selection and advances
     * at once, and the Next button's visibility depends on this list.
     */
    private val requiredSurveyIds = Lists.newArrayList(
            Survey.GOLF_SCHOOL_ONBOARDING_SURVEY_2_ID,
            Survey.GOLF_SCHOOL_ONBOARDING_SURVEY_3_ID,
            Survey.GOLF_SCHOOL_ONBOARDING_SURVEY_4_ID)

    /**
     * Set when leaving via skip. buildSurveyResult then returns null.
     */
    private var skipped = false

    override fun hasAnimationType(): Boolean {
        return true
    }

    override fun isTitlebarShown(): Boolean {
        return true
    }

    override fun onPause() {
        super.onPause()

        // Remember the survey 2 selection
        if (survey.id == Survey.GOLF_SCHOOL_ONBOARDING_SURVEY_2.id) {
            // onPause also runs when the next survey is launched, so the choice is saved on every
            // exit. Only the first selected option is stored, and nothing is stored when none is
            // selected.
            selectedOptions.firstOrNull()?.id?.also {
                UserManager.instance.savePreference(
                        "golfSchoolOnboardingSurvey2SelectedOptionId", it)
            }
        }
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setSkipWrap(true)
        setContentView(binding.root)

        binding.skipTv.apply {
            updatePaddingRect(top = ViewUtils.getStatusBarHeight(this@SchoolSurveyActivity))
            setOnClickCallback { onSkipClicked(it) }
        }
        binding.prevIm.apply {
            setOnClickCallback { onPreviousClicked(it) }
        }
        binding.tertiaryButton.apply {
            text = getSurveyQuestionText(survey)
        }
        binding.nextTv.apply {
            setGoneOrShow(requiredSurveyIds.contains(survey.id))
            setOnClickCallback { onNextClicked(it) }
        }
        binding.container.apply {
            addView(createOptionsLayout(survey))
            (View(this@SchoolSurveyActivity)).apply {
                minimumHeight = 30.toPixels
                addView(this)
            }
        }
    }

    private fun createOptionsLayout(survey: Survey): LinearLayout {
        return LinearLayout(this).apply layout@{
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            dividerDrawable = createDividerDrawable(15.toPixels)
            // selectedOptions finds this layout again through findViewWithTag(survey), so the tag
            // must stay the survey object.
            tag = survey
            // Holds the options selected in this survey.
            setTag(ResourceIds.tagSelectedOptions, Lists.newArrayList<Survey.Option>())

            for (option in survey.availableOptions) {
                addView(createOptionView(option, ViewGroup.LayoutParams.MATCH_PARENT, 70.toPixels).apply {
                    setBackgroundResource(ResourceIds2.bgr_button_tertiary_yellow_green_rounded)
                    cornerRadius = 12.toPixels
                    setTextSizeSp(20)
                    setOnClickCallback {
                        toggleOption(this@layout, option, survey)
                    }
                })
            }
        }
    }

    private fun createOptionView(option: Survey.Option,
            width: Int, height: Int): RoundedTextView {
        return createTv(bold = true) {
            maxLines = 1
            layoutParams = ViewGroup.LayoutParams(width, height)
            text = getSurveyOptionLabel(option)
            // toggleOption finds each option's view through findViewWithTag(option).
            tag = option
        }
    }

    private fun loadSurveyExtra(): Survey {
        return getSerializableExtra2<Survey>(EXTRA_NAME_SURVEY)
    }

    private fun inflateBinding(): RoundedButtonsBinding {
        return RoundedButtonsBinding.inflate(layoutInflater)
    }

    /**
     * Handles the skip button click.
     */
    private fun onSkipClicked(view: View) {
        goToNextSurvey(true)
    }

    private fun onPreviousClicked(view: View) {
        finish()
    }

    /**
     * Handles the next button click.
     */
    private fun onNextClicked(view: View) {
        goToNextSurvey(false)
        StatisticsUtil.trackAnswerPlanQuestion(survey.question,
                selectedOptions.joinToString(", ") { it.displayName })
    }

    /**
     * Navigates to the last survey when skipping, otherwise to the next survey
     * screen if available.
     */
    private fun goToNextSurvey(skip: Boolean) {
        // Skipping jumps straight to the last survey and bypasses any remaining ones.
        skipped = skip
        if (skipped) {
            launchLast(this)
            return
        }

        val surveys = Survey.GOLF_SCHOOL_ONBOARDING_SURVEY_IDS
        // The next survey is the following id in GOLF_SCHOOL_ONBOARDING_SURVEY_IDS, so the current
        // id must have a successor in that list.
        val nextSurveyId = surveys[surveys.indexOf(survey.id) + 1]
        val nextSurvey = Survey.SURVEY_ID_SURVEY_MAP[nextSurveyId]
        // If the next id has no entry in the map, nothing is launched and this screen stays.
        if (nextSurvey != null) {
            launch(this, nextSurvey)
        }
    }

    /**
     * Toggles the selection state of the given option and updates the option views.
     */
    private fun toggleOption(container: ViewGroup, option: Survey.Option,
            survey: Survey) {
        // This list is the one created in createOptionsLayout. Mutating it in place is what
        // selectedOptions later reads.
        val selected = container.getTag(ResourceIds.tagSelectedOptions) as ArrayList<Survey.Option>
        if (requiredSurveyIds.contains(survey.id)) {
            // Select only one option.
            selected.clear()
            selected.add(option)
            // The selection is updated before the click, so onNextClicked tracks the new option
            // while advancing.
            binding.nextTv.callOnClick()
        } else if (selected.contains(option)) {
            selected.remove(option)
        } else {
            selected.add(option)
        }

        // Every option view is refreshed, not just the tapped one, because a single-choice tap
        // clears the others.
        for (other in survey.availableOptions) {
            container.findViewWithTag<TextView>(other)?.also {
                updateOptionSelected(it, selected.contains(other))
            }
        }
    }

    private fun updateOptionSelected(textView: TextView, selected: Boolean) {
        textView.isSelected = selected
        textView.setTextColorRes(if (selected)
            ColorRes.textSelected else ColorRes.textNormal)
    }

    private val selectedOptions: List<Survey.Option>
        get() {
            // If the tag is not an ArrayList, the result is an empty list.
            return (binding.container.findViewWithTag<View>(survey).getTag(ResourceIds.tagSelectedOptions)
                    as? ArrayList<Survey.Option>) ?: Lists.newArrayList()
        }

    /**
     * Returns null when skipped. The option set is null rather than empty when nothing was
     * selected, and duplicate ids collapse in the set.
     */
    fun buildSurveyResult(): SurveyResult? {
        if (skipped) {
            return null
        }

        val selectedOptions = selectedOptions
        return SurveyResult(
                survey.id,
                if (selectedOptions.isEmpty()) null
                else selectedOptions.map { it.id }.toSet(), null)
    }
}
