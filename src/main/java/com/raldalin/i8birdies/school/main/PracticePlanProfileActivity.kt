/*
 * Shows the profile screen of one practice plan and lets the user start, continue or switch to it.
 * launch() packs the plan, completion flag, current plan id and focus position into a serializable
 * argument object, which the activity reads lazily and uses as its shared state. onInit2 wires the
 * views and calls bindPlan once; a pull-to-refresh reloads the plan, overwrites the argument
 * object and calls bindPlan again. Scrolling fades in the title bar and flips the collapsed state.
 * The bottom button either returns home, joins the plan directly, or asks for confirmation before
 * switching plans.
 */
package com.raldalin.i8birdies.school.main

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.widget.NestedScrollView
import com.google.common.collect.Lists
import com.selvoza.framework.isGone
import com.selvoza.framework.setGoneOrShow
import com.selvoza.framework.setGradientBackground
import com.selvoza.framework.setMargins as setLayoutSize
import com.selvoza.framework.setRoundedGradientBackground
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlan
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlanId
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.selvoza.golf.common.bean.request.golfschool.practice.GetPracticePlanRequestData
import com.selvoza.golf.common.bean.request.golfschool.practice.GetPracticePlanResponseData
import com.selvoza.golf.common.bean.request.golfschool.practice.JoinPracticePlanRequestData
import com.selvoza.golf.common.bean.request.golfschool.practice.JoinPracticePlanResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.HomeActivity
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.school.arena.ArenaGroupWelcomeActivity
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.R.drawable as DrawableRes
import app.resources.ErrorHandler
import app.resources.IdRes
import app.resources.StringRes
import app.resources.buildAndShowBottomSheetDialog
import android.text.SpannableString
import resources.formatArgs
import app.resources.setDebouncedClickListener as onClick
import resources.previewId
import app.ui.binding.RoundedFrameBinding
import app.ui.binding.TrendChartScreenBinding
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.string as CommonStrings
import java.io.Serializable
import localization.getIntroduceVideoInfo2
import localization.introduceVideoId2
import localization.planDesc
import localization.planTitle
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.view.getAppString
import app.view.isVisible
import com.raldalin.i8birdies.util.AppUtil.getString as stringOf
import app.util.addStatusBarPadding
import app.dialog3.loadImage
import viewkit.setEmptyViewClick
import app.dialog3.toPixels

class PracticePlanProfileActivity : OverlayTrackingActivity() {
    companion object {
        /**
         * Carries the launch arguments through the Intent. practicePlan and thisPlanCompleted are
         * var so a refresh can replace them, which keeps later clicks working on fresh data.
         */
        private class ProfileArgs(var practicePlan: PracticePlan,
                                  var thisPlanCompleted: Boolean = false,
                                  val currentPlanId: PracticePlanId? = null,
                                  val focusPosition: Int = -1) : Serializable

        /**
         * focusPosition is zero-based; -1 means no focus item, and then the focus label is hidden
         * and the default start text is used.
         */
        fun launch(activity: BaseActivity, practicePlan: PracticePlan,
                   thisPlanCompleted: Boolean, currentPlanId: PracticePlanId?, focusPosition: Int = -1) {
            val intent = Intent(activity, PracticePlanProfileActivity::class.java)
            intent.putExtra("EXTRA_DATA", ProfileArgs(practicePlan, thisPlanCompleted, currentPlanId, focusPosition))
            activity.startActivity(intent)
        }
    }

    /**
     * Read once, on first access; the cast assumes the activity was started through launch().
     */
    private val args by lazy { getSerializableExtra("EXTRA_DATA") as ProfileArgs }
    private val binding: TrendChartScreenBinding
        by lazy { TrendChartScreenBinding.inflate(layoutInflater) }
    /**
     * The setter only acts when the value actually changes, so repeated scroll events with the
     * same state do not reset the back button's image and background each time.
     */
    private var collapsed = false
        set(value) {
            if (field != value) {
                field = value
                applyLightNavigationBar()
                binding.backIm.setImageResource(if (value) DrawableRes.ic_back_solid else DrawableRes.ic_back_translucent)
                binding.backIm.setBackgroundResource(if (value) ColorRes.header_solid else ColorRes.header_translucent)
            }
        }

    /**
     * The title bar counts as shown only while the header is collapsed.
     */
    override fun isTitlebarShown(): Boolean {
        return collapsed
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setSkipWrap(true)
        StatisticsUtil.trackOpenDrillPage()
        setContentView(binding.root)
        binding.titleBar.addStatusBarPadding()
        binding.titleBar.apply {
            // If the title bar is already measured, the retry view's top is set to the title bar
            // height at once. Otherwise the work waits for the first layout pass.
            if (measuredWidth > 0 && measuredHeight > 0) {
                binding.retryView.setLayoutSize(top = height)
            } else {
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (this@apply.measuredWidth > 0 && this@apply.measuredHeight > 0) {
                            // The listener removes itself before applying the height, so it runs
                            // once and not on every later layout.
                            this@apply.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            binding.retryView.setLayoutSize(top = this@apply.height)
                        }
                    }
                })
            }
        }
        binding.titleBar.setBackgroundResource(ColorRes.header_background)
        // The title bar starts fully transparent. mutate() gives this view its own drawable state,
        // so changing alpha here does not affect other users of the same colour resource.
        binding.titleBar.background.mutate().alpha = 0
        binding.backIm.onClick { onBackClick(it) }
        binding.gradientView.setGradientBackground(GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(ColorRes.header_solid, ColorRes.header_fade, ColorRes.header_clear))
        binding.refreshHeader.scaleInteractView = binding.bgIm
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        binding.contentLayout.setRoundedGradientBackground(GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(ColorRes.header_background, ColorRes.header_background, ColorRes.content_background), 0.7f)
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
            onScrollChanged(view, scrollX, scrollY, oldScrollX, oldScrollY)
        })
        binding.assessmentTipLayout.onClick { onAssessmentTipClick(it) }
        binding.tierTipLayout.onClick { onTierTipClick(it) }
        binding.playIm.onClick { onPlayClick(it) }
        // The condition is true when this plan is completed or the user is not a student. The
        // shadow view then takes the bottom bar's gone state as its own condition, so the two stay
        // in step.
        binding.bottomLayout.setGoneOrShow(args.thisPlanCompleted || !UserManager.isStudent)
        binding.shadowView.setGoneOrShow(binding.bottomLayout.isGone())
        if (binding.bottomLayout.isVisible) {
            binding.nextTv.apply {
                // Picks the button text: continue if this is the current plan, else a numbered
                // focus start when a focus is given (focusPosition 2 shows 3), else the plain
                // start text.
                text =
                    if (args.practicePlan.id == args.currentPlanId) stringOf(StringRes.continue_practice)
                    else if (args.focusPosition >= 0) getAppString(StringRes.start_focus_index, args.focusPosition + 1)
                    else stringOf(StringRes.start_plan)
                onClick { onNextClick(it) }
            }
        }
        bindPlan(args.practicePlan)
    }

    override fun hasAnimationType(): Boolean {
        return true
    }

    private fun onRefresh(event: RefreshLayout) {
        loadPlan()
    }

    private fun loadPlan() {
        // On failure the retry view is used. finishRefresh gets true unless the response reports
        // an error; a null response yields !false, so it also counts as a success.
        GetPracticePlanRequestData(args.practicePlan.id).sendApiRequestData<GetPracticePlanResponseData>(
            withRetry = binding.retryView, onRequestFinished = { response ->
                binding.refreshLayout.finishRefresh(!(response?.hasError() ?: false))
            }) {
            // Updating args before rebinding means onNextClick and onPlayClick see the reloaded
            // plan.
            args.practicePlan = it.plan
            args.thisPlanCompleted = it.isThisPlanCompleted
            bindPlan(it.plan)
        }
    }

    private fun onScrollChanged(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Pull-to-refresh is allowed only while the content is scrolled to the very top, so it
        // does not compete with normal scrolling.
        binding.refreshLayout.isEnabled = scrollY <= 0
        // Between zero and the title bar height the collapsed state is left unchanged, which gives
        // some hysteresis around the threshold.
        if (scrollY <= 0) {
            collapsed = false
        } else if (scrollY >= binding.titleBar.height) {
            collapsed = true
        }

        // Example: with a 200 px title bar and scrollY 100, offset is 0.5, giving alpha 127. Past
        // 200 px the value is clamped to 255.
        val offset = scrollY.toFloat() / binding.titleBar.height
        val alpha = offset.coerceAtMost(1f).coerceAtLeast(0f)
        binding.titleBar.background.mutate().alpha = (alpha * 255).toInt()
    }

    private fun onBackClick(it: View) {
        finish()
    }

    private fun onNextClick(it: View?) {
        // There are three cases: this is already the current plan (go to the school tab), no
        // current plan exists (join directly), or a different plan is current (confirm the switch
        // first).
        if (args.practicePlan.id == args.currentPlanId) {
            HomeActivity.startSchoolTab(this)
            finish()
        } else if (args.currentPlanId == null) {
            joinPlan()
        } else {
            DialogUtil.showConfirmDialogWithStyle(this, StringRes.switch_drill_plan_hint, CommonStrings.i_see, StringRes.cancel,
                    { dialog, choice ->
                        if (choice == 1) {
                            joinPlan()
                        } else {
                            dialog.dismiss()
                        }
                    }, ColorRes.confirm_text)
        }
    }

    private fun joinPlan() {
        JoinPracticePlanRequestData(args.practicePlan.id).sendApiRequestData<JoinPracticePlanResponseData> { onJoinResult(it) }
    }

    private fun onJoinResult(it: JoinPracticePlanResponseData) {
        // Everything below runs only when handleJoinError returns true for the response's error
        // code. It marks the arena group dot, posts a home update, records the welcome flag, then
        // opens the welcome screen and closes this one.
        if (ErrorHandler.handleJoinError(it.errorCode, this)) {
            val bundle = Bundle()
            SchoolManager.markArenaGroupRedDot(null)
            SchoolManager.postHomeUpdatedEvent()
            UserManager.putBooleanUserData("golfSchoolWelcomePageShowed", true)
            val intent = Intent(this, ArenaGroupWelcomeActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
            finish()
        }
    }

    private fun onPlayClick(it: View?) {
        val videoId = args.practicePlan.introduceVideoId2
        SchoolVideoPlayerActivity.launch(this, videoId)
    }

    private fun onTierTipClick(it: View?) {
        showInfoSheet(StringRes.next_tier, StringRes.next_tier_tip)
    }

    private fun onAssessmentTipClick(it: View?) {
        showInfoSheet(StringRes.assessment_schedule, StringRes.sign_up_tip)
    }

    /**
     * Both tip rows share this bottom sheet. titleId goes into subtitleText and contentId into
     * titleText, and the close icon cancels the sheet.
     */
    private fun showInfoSheet(titleId: Int, contentId: Int) {
        RoundedFrameBinding.inflate(layoutInflater).buildAndShowBottomSheetDialog { sheetDialog ->
            // Scrambled call U0(-1) in the source; read as PEEK_HEIGHT_AUTO (unverified).
            sheetDialog.behavior.setPeekHeight(-1)
            sheetDialog.setDismissWithAnimation(true)
            sheetDialog.setCancelable(true)
            subtitleText.setText(titleId)
            titleText.setText(contentId)
            closeIm.onClick { sheetDialog.cancel() }
        }
    }

    // Intentionally does nothing
    private fun onEmptyClick(it: View?) {}

    private fun bindPlan(practicePlan: PracticePlan) {
        binding.setEmptyViewClick { onEmptyClick(it) }
        binding.bgIm.loadImage(getIntroduceVideoInfo2(practicePlan).previewId, ImageMeta.SizeType._720x1280)
        binding.subtitleText.setText(practicePlan.planTitle)
        binding.focusTv.apply {
            // Newlines in the localized string are flattened to spaces. With focusPosition -1 the
            // text is still built with index 0 but then hidden.
            text = getAppString(StringRes.focus_index, (args.focusPosition + 1).toString()).replace("\n", " ")
            setVisible(args.focusPosition >= 0)
        }
        binding.infoText.text = practicePlan.planDesc
        binding.actionText.text = getAppString(StringRes.weekly_goal_minutes, practicePlan.homeDrillWeeklyGoalInMinutes, practicePlan.rangeDrillWeeklyGoalInMinutes)

        // The overlay is cleared before adding the plan view, so rebinding after a refresh
        // replaces the view instead of stacking a second one.
        binding.overlayLayout.removeAllViewsInLayout()
        binding.overlayLayout.addView(SchoolManager.createPracticePlanView(practicePlan, this, 1, false))

        val list = practicePlan.tierGoals.map { it.upgradePoints }
        // The caption arguments are 2, 3 and the first two tier upgrade points. Reading list[0]
        // and list[1] means the plan needs at least two tier goals, or this throws
        // IndexOutOfBoundsException.
        val points = Lists.newArrayList(2, 3, list[0], list[1]).map { SpannableString(it.toString()) }
        binding.captionText.text = formatArgs(StringRes.tier_goal_points, *points.toTypedArray())

        SchoolManager.bindData(binding.progressLayout, list, 25, 12.toPixels(),
                DrawableRes.progress_marker_done to DrawableRes.progress_marker_todo) {
            it.progressBar.tintProgressBar(statColorResId = IdRes.progress_start, endColorResId = IdRes.progress_end)
        }
    }
}
