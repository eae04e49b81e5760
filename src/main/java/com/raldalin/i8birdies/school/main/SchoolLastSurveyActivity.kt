/*
 * Shows the last golf school onboarding survey as option chips the user can toggle on and off,
 * then uses the answer to pick the next screen. onInit2 wires the skip, back and next buttons and
 * adds the chip layout; each chip click adds its option to selectedOptions or removes it, and the
 * chip's selected state follows. Next with nothing picked opens a confirmation dialog first.
 * finishSurvey merges this answer with those from still-open SchoolSurveyActivity screens and may
 * request recommended plans. navigateAfterSurvey then opens the plans screen or the School tab,
 * and closes SchoolWelcomeActivity.
 */
package com.raldalin.i8birdies.school.main

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.dialog3.setViewPadding
import app.dialog3.toPixels
import localization.getSurveyOptionLabel
import localization.getSurveyQuestionText
import app.resources.ResourceIds
import app.resources.ResourceIds4
import resources.getConfigValueQ
import app.resources.setClickCallback
import app.resources.setTextSizeSp
import app.lifecycle.ActivityTracker
import app.ui.binding.ListItemBinding5
import app.util.ViewUtils
import app.view.getStringFromContextDefault
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.selvoza.framework.collectFragments
import com.selvoza.framework.createRectDrawable
import com.selvoza.framework.setBoldText
import com.selvoza.framework.setPaddingRect
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.user.Survey
import com.selvoza.golf.common.bean.domain.user.SurveyResult
import com.selvoza.golf.common.bean.request.golfschool.practice.GetRecommendedPracticePlanRequestData
import com.selvoza.golf.common.bean.request.golfschool.practice.GetRecommendedPracticePlanResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.HomeActivity
import com.raldalin.i8birdies.digitalcaddy.bag.OptionDialog
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.ui.view.SelectView
import com.raldalin.i8birdies.util.StatisticsUtil

class SchoolLastSurveyActivity : OverlayTrackingActivity() {

	companion object {
		// The fifth option is offered when no answer to survey 2 is stored or when one of its fourth or fifth options was picked.
		fun shouldShowExtraOptions(): Boolean {
			val selectedOptionId = UserManager.instance.getUserData("golfSchoolOnboardingSurvey2SelectedOptionId")
				?: return true
			return Survey.GOLF_SCHOOL_ONBOARDING_SURVEY_2.options[3].id == selectedOptionId || Survey.GOLF_SCHOOL_ONBOARDING_SURVEY_2.options[4].id == selectedOptionId
		}

		fun launch(activity: BaseActivity) {
			activity.launchActivity(SchoolLastSurveyActivity::class.java)
		}
	}

	private val binding by lazy { inflateBinding() }
	private val survey = Survey.GOLF_SCHOOL_ONBOARDING_LAST_SURVEY

	/**
	 * The first two options share the first row: each gets basis 0 and grow 1, so they split it
	 * equally whatever their label length, and each carries an info icon at its top right. The
	 * option at index 2 is forced onto a new row. From then on, options keep their content width
	 * (basis -1 leaves it unset) and wrap as space runs out. With five options and extras shown,
	 * options 0 and 1 fill row one and options 2, 3 and 4 flow below.
	 */
	private fun buildOptionsLayout(): FlexboxLayout {
		val layout = FlexboxLayout(this).also {
			it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
			it.setShowDivider(FlexboxLayout.SHOW_DIVIDER_MIDDLE)
			it.setDividerDrawable(createRectDrawable(10.toPixels()))
			it.flexWrap = FlexWrap.WRAP
		}
		survey.availableOptions.forEachIndexed { index, option ->
			if (!shouldShowExtraOptions() && index == 4) return@forEachIndexed
			val isHalf = index <= 1
			val optionOuterComponent = FrameLayout(this).also {
				it.layoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also { params ->
					params.setFlexBasisPercent(if (isHalf) 0F else -1F)
					params.flexGrow = if (isHalf) 1F else 0F
					params.isWrapBefore = index == 2
				}
			}
			val optionComponent = createOptionView(option).also {
				// Half-width chips fill their frame so the two match; the others size to their
				// text, all at a fixed height of 54.toPixels().
				it.layoutParams = ViewGroup.LayoutParams(if (isHalf) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT, 54.toPixels())
				it.setTextSizeSp(17)
				it.setViewPadding(5, 17)
			}
			optionComponent.setClickCallback {
				toggleOption(option, optionComponent, it)
			}
			optionOuterComponent.addView(optionComponent)
			if (isHalf) {
				val doubtImage = ImageView(this).also {
					it.setImageResource(ResourceIds.survey_info_icon)
					it.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
						it.gravity = Gravity.TOP or Gravity.RIGHT
					}
				}
				optionOuterComponent.addView(doubtImage)
			}
			layout.addView(optionOuterComponent)
		}
		return layout
	}

	/**
	 * The selected state is read back from the set after the change, so the chip always matches
	 * set membership, even after repeated clicks.
	 */
	private fun toggleOption(option: Survey.Option, view: SelectView, clickedView: View) {
		if (selectedOptions.contains(option)) {
			selectedOptions.remove(option)
		} else {
			selectedOptions.add(option)
		}
		view.isSelected = selectedOptions.contains(option)
	}

	/**
	 * Drives the confirmation dialog, the stored option ids and the choice of next screen;
	 * property initialisers run at construction, before onInit2 builds any chip.
	 */
	private val selectedOptions: MutableSet<Survey.Option> = mutableSetOf()

	private fun createOptionView(option: Survey.Option): SelectView {
		val optionComponent = SelectView(this).also {
			it.setPadding(15.toPixels(), 0, 15.toPixels(), 0)
			it.setBackgroundColor(getConfigValueQ())
			it.setBoldText(true)
			it.gravity = Gravity.CENTER
			it.setCornerPercentage(0.5f)
			it.text = option.getSurveyOptionLabel()
			it.maxLines = 1
		}
		return optionComponent
	}

	/**
	 * Skipping gives null, which listOfNotNull in finishSurvey drops. An answer with nothing
	 * selected is still sent, with a null id set rather than an empty one.
	 */
	private fun buildSurveyResult(isSkip: Boolean): SurveyResult? =
		if (isSkip) {
			null
		} else {
			val optionIds = if (selectedOptions.isEmpty()) null else selectedOptions.map { it.id }.toSet()
			SurveyResult(survey.id, optionIds, null)
		}

	private fun inflateBinding() = ListItemBinding5.inflate(layoutInflater)

	private fun onSkipClicked() {
		confirmOrProceed(true)
	}

	private fun onBackClicked() {
		finish()
	}

	/**
	 * Tracking runs as soon as confirmOrProceed returns, so it also runs while the confirmation
	 * dialog is only showing. It joins the names with the default separator.
	 */
	private fun onNextClicked() {
		confirmOrProceed(false)
		val option = selectedOptions.joinToString { it.displayName }
		StatisticsUtil.trackAnswerPlanQuestion(survey.question, option)
	}

	/**
	 * The dialog appears only for Next with no selection. The opt-out title is used when
	 * HomeActivity's PracticeHomeFragment has a current plan that is not the default. If no
	 * HomeActivity, fragment or plan is found, the comparison with false fails and the skip title
	 * is used. Its confirm item still calls finishSurvey with isSkip false, and the continue item
	 * runs nothing.
	 */
	private fun confirmOrProceed(isSkip: Boolean) {
		if (selectedOptions.isEmpty() && !isSkip) {
			val planPresenter = ActivityTracker.findActivity<HomeActivity>(HomeActivity::class.java)
				?.supportFragmentManager?.fragments?.flatMap { it.collectFragments() }
				?.filterIsInstance(PracticeHomeFragment::class.java)?.firstOrNull()
			val title = ResourceIds4.confirmation_title_opt_out
				.takeIf { planPresenter?.currentPlan2?.isDefaultPlan == false }
				?: ResourceIds4.skip_confirmation_title
			OptionDialog(this) {
				setTitle(ResourceIds4.already_selected2.getStringFromContextDefault())
				setShowCancel(true)
				addItem(title) { finishSurvey(isSkip) }
				addItem(ResourceIds4.continue_search) { }
			}.show()
		} else {
			finishSurvey(isSkip)
		}
	}

	/**
	 * Example: two earlier surveys answered and this one skipped gives two results, so a request
	 * is sent. If every screen yields null, no request is made and navigation happens at once.
	 */
	private fun finishSurvey(isSkip: Boolean) {
		val surveyResults = ActivityTracker.getTypeActivitys(SchoolSurveyActivity::class.java)
			.mapNotNull { it.buildSurveyResult() } + listOfNotNull(buildSurveyResult(isSkip))
		if (surveyResults.sizeOrZero > 0) {
			GetRecommendedPracticePlanRequestData.fromSurveyResults(surveyResults).sendApiRequestData<GetRecommendedPracticePlanResponseData>(mainPresenter) { onPlansReceived(isSkip, it) }
		} else {
			navigateAfterSurvey(isSkip)
		}
	}

	private fun onPlansReceived(isSkip: Boolean, it: GetRecommendedPracticePlanResponseData) =
		navigateAfterSurvey(isSkip, it)

	/**
	 * Recommended plans open only when the user did not skip, picked at least one option and got a
	 * response. A confirmed empty Next or a skip goes to the School tab, even if plans came back.
	 * This screen itself is not finished here.
	 */
	fun navigateAfterSurvey(isSkip: Boolean, responseData: GetRecommendedPracticePlanResponseData? = null) {
		if (!isSkip && selectedOptions.isNotEmpty() && responseData != null) {
			RecommendedPracticePlansActivity.launch(this, responseData)
		} else {
			HomeActivity.startSchoolTab(this)
		}
		ActivityTracker.findActivity<SchoolWelcomeActivity>(SchoolWelcomeActivity::class.java)?.finish()
	}

	override fun onInit2(savedInstanceState: Bundle?) {
		super.onInit2(savedInstanceState)
		setSkipWrap(true)
		setContentView(binding.root)
		// Pads the skip button's top by the status bar height so it sits below the status bar.
		binding.skipTv.setPaddingRect(top = ViewUtils.getStatusBarHeight(this))
		binding.skipTv.setClickCallback { onSkipClicked() }
		binding.prevIm.setClickCallback { onBackClicked() }
		binding.tertiaryText.text = survey.getSurveyQuestionText()
		binding.nextTv.setClickCallback { onNextClicked() }
		binding.contentLayout.addView(buildOptionsLayout())
	}

	override fun hasAnimationType(): Boolean = true

	// BaseActivity always draws under a transparent status bar; this screen relies on it.
	fun useTransparentStatusBar(): Boolean = true
}
