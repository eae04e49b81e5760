/*
 * Shows a swing-analysis intro with a non-swipeable pager that has one page per Question value, a
 * row of dot indicators and an action button that starts a new assessment. The current question
 * index lives in the companion object, so all instances share it. It is loaded from shared
 * preferences and saved again each time advanceQuestionIndex moves it forward, wrapping to 0. The
 * buttons on each page either open a demo video or an assessment, or move to the next question,
 * and each click is reported through StatisticsUtil. bindData must run before the intro card or
 * the demo button is tapped, because both read responseData.
 */
package com.raldalin.i8birdies.improve.aicoach.result

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.viewpager2.widget.ViewPager2

import app.resources.ResourceIds
import com.selvoza.framework.StringIds
import app.resources.setDebouncedClickListener

import app.ui.binding.RoundedTextRowBinding
import app.ui.binding.TabbedPageBinding

import app.view.isVisible

import androidx.viewbinding.ViewBinding

import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setGoneOrShow
import com.selvoza.framework.setWidth
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.framework.view.RoundedRelativeLayout
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.framework.view.applyTypefaceStyle
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.improve.aicoach.camera.CameraVideoUtils
import com.raldalin.i8birdies.improve.aicoach.main.SwingSkeletonVideoPlayerActivity
import com.raldalin.i8birdies.improve.aicoach.main.SwingVideoIntroPlayerActivity
import com.raldalin.i8birdies.improve.aicoach.result.SwingIntroView.Companion.Question
import com.raldalin.i8birdies.round.DoneListener
import com.raldalin.i8birdies.round.SkipListener
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil

import com.raldalin.i8birdies.R.color as ColorRes

import com.selvoza.golf.common.bean.request.practice2.GetSwingAnalyzeHomePageResponseData

class SwingIntroView(context: Context): RoundedRelativeLayout(context), DoneListener, SkipListener {

    val binding: TabbedPageBinding = TabbedPageBinding.inflate(inflaterOf(), this, true)
    /**
     * Set only by bindData. Reading it earlier throws, so click handlers that use it depend on
     * bindData having run.
     */
    private lateinit var responseData: GetSwingAnalyzeHomePageResponseData

    /**
     * The host activity is looked up on first use and cast to BaseActivity, which the launch
     * helpers receive.
     */
    private val activity by lazy {
        iViewHelper.getHostActivity() as BaseActivity
    }

    init {
        binding.actionButton.apply {
            CameraVideoUtils.styleButton(this, 0)
            setDebouncedClickListener {
                StatisticsUtil.trackAiCoachHomepageClick(StatisticsUtil.ClickInAIHomepage.AnalyzeSwing)
                CameraVideoUtils.startNewAssessment(activity,
                    StatisticsUtil.ClickStartNewAssessmentSource.IntroPagePlanA,
                    StatisticsUtil.PremiumSource.AiCoachHomePage)
            }
        }
        // The value serves as both the dot diameter and the corner radius base. The selected dot
        // is drawn twice as wide.
        val marginSize = AppUtil.dpToPx(8f)
        Question.values().forEachIndexed { index, _ ->
            RoundedTextView(context).apply {
                // Each dot is tagged with its enum ordinal so that updateIndicators can find it
                // with findViewWithTag. Dot 0 belongs to TOO_BUSY and dot 1 to DEMO.
                tag = index
                setBackgroundResource(ResourceIds.indicator_dot_bg)
                layoutParams = LinearLayout.LayoutParams(marginSize, marginSize)
                setCornerRadius(marginSize / 2f)
                binding.contentLayout.addView(this)
            }
        }
        binding.pager.apply {
            // Swiping is disabled, so pages change only through setCurrentItem calls in this
            // class.
            setUserInputEnabled(false)
            adapter = QuestionPagerAdapter(context, this@SwingIntroView)
            registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback(){
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    updateIndicators(marginSize, position)
                }
            })
            // Opens on the persisted question without animation.
            setCurrentItem(currentQuestionIndex, false)
        }
        // Marks the persisted question's dot before the pager reports any page selection.
        updateIndicators(marginSize, currentQuestionIndex)
    }

    override fun onSkipped() {
        binding.pager.setCurrentItem(currentQuestionIndex, false)
    }

    /**
     * The isEnabled flag blocks repeated calls. Any onDone arriving within 200 ms of the previous
     * one is ignored, so the index advances at most once per window. This method moves the stored
     * index but not the pager.
     */
    override fun onDone() {
        binding.pager.apply {
            if (isEnabled) {
                isEnabled = false
                advanceQuestionIndex()
                postDelayed({
                    isEnabled = true
                }, 200)
            }
        }
    }

    private fun updateIndicators(marginSize: Int, selectedIndex: Int) {
        Question.values().forEachIndexed { index, _ ->
            val isSelected = index == selectedIndex
            binding.contentLayout.findViewWithTag<View>(index)?.apply {
                // For example, with an 8 dp base the selected dot is 16 dp wide and the others
                // stay 8 dp.
                setWidth(if(isSelected) 2*marginSize else marginSize)
                setBackgroundResource(if (isSelected) ColorRes.indicator_selected_bg else ColorRes.indicator_unselected_bg)
            }
        }
    }

    fun bindData(data: GetSwingAnalyzeHomePageResponseData) {
        responseData = data
        binding.cardLayout.apply{
            // The card's tag serves as a one-time flag, so repeated bindData calls attach the
            // listener and apply the title style only once. The listener reads responseData when
            // clicked, so it uses the most recently bound data.
            if (tag == null) {
                tag = true
                binding.introduceTitleTv.applyTypefaceStyle()
                setDebouncedClickListener{
                    StatisticsUtil.trackAiCoachHomepageClick(StatisticsUtil.ClickInAIHomepage.HowWork)
                    SwingVideoIntroPlayerActivity.start(activity, responseData.introduceVideoId)
                }
            }
        }
    }

    /**
     * Increments the index and wraps it at the number of questions. With two questions, 0 becomes
     * 1 and 1 becomes 0. Each step writes the new index to preferences so it survives restarts.
     */
    private fun advanceQuestionIndex() {
        currentQuestionIndex = currentQuestionIndex + 1
        if (currentQuestionIndex >= Question.values().size) {
            currentQuestionIndex = 0
        }
        SharedPreferencesManager.put(questionIndexKey, currentQuestionIndex)
    }

    /**
     * Holds a reference to the owning view so the handlers can reach its activity, its data, its
     * pager and the index-advancing logic.
     */
    class QuestionPagerAdapter(context: Context, private val view: SwingIntroView) :
        BindingAdapter<Question>(context) {

        init {
            replaceAll(Question.values().asList())
        }

        override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
            return RoundedTextRowBinding.inflate(inflater, parent, false)
        }

        override fun onBindItemAt(viewBinding: ViewBinding, question: Question, position: Int) {
            (viewBinding as? RoundedTextRowBinding)?.apply {
                view.layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                root.setBackgroundResource(question.bgResId)
                thirdTextView.setText(question.titleResId)
                firstTextView.apply {
                    setText(question.leftButResId)
                    setDebouncedClickListener {
                        onButtonAction(question, true)
                    }
                }
                secondTextView.apply {
                    // TOO_BUSY leaves rightButResId at its default of 0, so this condition is true
                    // for TOO_BUSY and false for DEMO. Text and a click listener are set only if
                    // the second button is visible.
                    setGoneOrShow(question.rightButResId == 0)
                    if (isVisible) {
                        setText(question.rightButResId)
                        setDebouncedClickListener {
                            onButtonAction(question, false)
                        }
                    }
                }
            }
        }

        private fun onButtonAction(item: Question, isLeftTv: Boolean) {
            if (isLeftTv) {
                // On the left button, DEMO opens the demo video by its group id. Every other
                // question starts a new assessment, just as the main action button does.
                when (item) {
                    Question.DEMO -> {
                        StatisticsUtil.trackAiCoachHomepageClick(StatisticsUtil.ClickInAIHomepage.WatchDemo)
                        SwingSkeletonVideoPlayerActivity.startById(view.activity, view.responseData.demoGroupId)
                    }

                    else -> {
                        StatisticsUtil.trackAiCoachHomepageClick(StatisticsUtil.ClickInAIHomepage.GetStarted)
                        CameraVideoUtils.startNewAssessment(view.activity,
                            StatisticsUtil.ClickStartNewAssessmentSource.IntroPagePlanA,
                            StatisticsUtil.PremiumSource.AiCoachHomePage)
                    }
                }
            } else{
                StatisticsUtil.trackAiCoachHomepageClick(StatisticsUtil.ClickInAIHomepage.Later)
                // The right button moves to the next question and jumps the pager there without
                // animation.
                view.advanceQuestionIndex()
                view.binding.pager.setCurrentItem(currentQuestionIndex, false)
            }
            val eventValue = when(item) {
                Question.DEMO -> "demo"
                Question.TOO_BUSY -> "too_busy"
                else -> ""
            }
            // The second argument records which button was pressed: 0 for the left one, 1 for the
            // right one.
            StatisticsUtil.trackAiCoachImproveBannerClick(eventValue, if (isLeftTv) 0 else 1)
        }
    }

    companion object {
        /**
         * The index is stored as an int under the "userManager.user" group of preferences.
         */
        private val questionIndexKey = SharedPreferencesManager.PrefKey.ofInt("userManager.user",
            "swing_intro_question_index")
        /**
         * Read once, when the companion is first initialised. It can only be changed inside this
         * class, which happens through advanceQuestionIndex.
         */
        var currentQuestionIndex = SharedPreferencesManager.getInt2(questionIndexKey)
            private set

        /**
         * The declaration order sets the page order, the indicator tags and the wrap-around in
         * advanceQuestionIndex. A rightButResId or bgResId of 0 means the value was not supplied.
         */
        enum class Question(val titleResId: Int, val leftButResId: Int, val rightButResId: Int = 0, val bgResId: Int = 0) {
            TOO_BUSY(
                StringIds.swing_intro_too_busy_title, StringIds.swing_intro_get_started,
                bgResId = ResourceIds.swing_intro_too_busy_bg
            ),
            DEMO(
                StringIds.swing_intro_is_this_true_title, StringIds.swing_intro_watch_demo,
                StringIds.never_mind, ResourceIds.swing_intro_demo_bg
            )
        }
    }
}
