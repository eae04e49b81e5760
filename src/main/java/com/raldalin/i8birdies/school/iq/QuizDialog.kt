/*
 * Runs a quiz in a bottom sheet. A pager that the user cannot swipe shows one question per page,
 * with category chips and answer rows built from reused child views. Tapping an answer locks that
 * page, colours the correct row and any wrong pick, records one result per question and enables
 * the title button. The title then moves to the next page or, on the last page, submits the
 * collected results and opens a result dialog. The shared results list also decides whether
 * closing asks for confirmation.
 */
package com.raldalin.i8birdies.school.iq

import com.raldalin.i8birdies.activity.BaseActivity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.dialog3.shakeView
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.ViewIds
import com.selvoza.framework.getActivity
import com.selvoza.framework.isWindowReady
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfQuiz
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfQuizQuestion
import com.raldalin.i8birdies.school.iq.viewmodel.GolfIQViewModel
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.RecyclingPagerAdapter
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.string as CommonStrings
import com.raldalin.i8birdies.R.style as ThemeIds
import app.ui.binding.FlexboxItemBinding
import app.ui.binding.ScrollPagerBinding
import localization.getQuestionContent
import localization.getQuizOptions
import com.selvoza.framework.StringIds
import app.resources.getBaseSize
import app.resources.postDelayedBlock
import app.view2.setOnSafeClickListener
import app.resources.setScrollDuration as setViewPagerScrollDuration
import app.resources.setupBottomSheet
import app.view.getAppString
import app.view.getDimensionPixelSize
import app.view.getStringFromContext
import app.view.getStringFromContextDefault
import views.pxFloat
import views.pxInt
import app.view.recycleAllChildViews
import app.view.setTextSizeSp

/**
 * needRefreshQuizWhenCancel decides whether leaving without submitting writes the original quiz
 * back into viewModel.quiz, and sourceTag is passed on to statistics tracking and to the result
 * dialog.
 */
class QuizDialog(
    private val ctx: Context, private val quiz: GolfQuiz, private val needRefreshQuizWhenCancel: Boolean,
    private val viewModel: GolfIQViewModel, private val sourceTag: String
) : BottomSheetDialog(ctx, ThemeIds.bottomSheetDialog) {

    /**
     * Created on first access, which happens in init through setContentView.
     */
    private val binding by lazy { ScrollPagerBinding.inflate(layoutInflater) }
    /**
     * Holds at most one entry per question id, guarded in revealAnswer. While it is empty,
     * onBackPressed closes the dialog without asking.
     */
    private val results = mutableListOf<GolfQuiz.GolfQuestionResult>()
    /**
     * Set by showQuestion whenever a page becomes current, and read by revealAnswer, which does
     * nothing while it is null.
     */
    private var currentQuestion: GolfQuizQuestion? = null

    init {
        setContentView(binding.root)
        setupBottomSheet(binding.root)
        // Cancelling is turned off, so the dialog does not dismiss itself; the close icon routes
        // through onBackPressed and its confirmation logic.
        setCancelable(false)
        binding.closeIm.setOnSafeClickListener { onBackPressed() }
        // The title doubles as the next/submit button. advanceAfter(0) posts the step with no
        // delay, and showQuestion keeps the title disabled until an answer is revealed.
        binding.title.setOnClickListener { advanceAfter(0) }
        binding.questionPager.offscreenPageLimit = 1
        // Pages change only through setCurrentItem in advanceAfter, so a question cannot be
        // skipped by swiping.
        binding.questionPager.setScrollable(false)
        binding.questionPager.adapter = object : RecyclingPagerAdapter() {
            override fun getCount() = quiz.questions.sizeOrZero()

            override fun createView(position: Int, convertView: View?, container: ViewGroup): View {
                // A recycled page keeps its binding as a view tag, so it is reused instead of
                // inflated again; a fresh binding stores itself the same way for later reuse.
                val questionBinding = convertView?.getTag(ViewIds.bindingTag) as? FlexboxItemBinding
                    ?: FlexboxItemBinding.inflate(layoutInflater, container, false).apply {
                        root.setTag(ViewIds.bindingTag, this)
                    }

                questionBinding.root.id = position
                bindQuestion(questionBinding, quiz.questions[position])
                return questionBinding.root
            }
        }
        binding.questionPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showQuestion(position)
            }
        })
        // Makes the programmatic page change animate over 800 ms.
        binding.questionPager.setViewPagerScrollDuration(800)
        binding.questionPager.currentItem = 0
        // Sets the header and currentQuestion for the first page directly rather than waiting on
        // the page listener.
        showQuestion(0)
    }

    override fun onBackPressed() {
        if (results.isEmpty()) {
            if (needRefreshQuizWhenCancel) {
                // Hands the unchanged quiz back to the view model so observers can refresh it.
                viewModel.quiz.value = quiz
            }
            dismiss()
        } else {
            // Once any answer is recorded, leaving needs confirmation, because the progress would
            // be lost without being submitted.
            DialogUtil.showConfirmDialogWithStyle(
                context.getActivity(), StringIds.exitTitle, CommonStrings.exitMessage,
                StringIds.ok, { dialog, which ->
                    if (which == 1) {
                        if (needRefreshQuizWhenCancel) {
                            viewModel.quiz.value = quiz
                        }
                        dismiss()
                    }
                    dialog.dismiss()
                }, ColorRes.wrongAnswerText
            )
        }
    }

    override fun show() {
        super.show()
        // The start is tracked after the sheet is shown, once per show() call.
        StatisticsUtil.trackStartQuiz(sourceTag)
    }

    private fun showQuestion(position: Int) {
        // The counter is one-based, so page index 2 of 5 questions is passed as 3 and 5.
        binding.description.text = getAppString(
            StringIds.questionProgress,
            position + 1,
            quiz.questions.sizeOrZero()
        )

        currentQuestion = quiz.questions[position]
        // On the last page the title label becomes the submit text. advanceAfter then submits
        // instead of paging.
        if (position == quiz.questions.size - 1) {
            binding.title.text = getStringFromContextDefault(StringIds.submit)
        }

        // Each new page starts with the button disabled until revealAnswer enables it.
        binding.title.setEnabled(false)
    }

    private fun bindQuestion(binding: FlexboxItemBinding, question: GolfQuizQuestion) {
        binding.titleText.text = question.getQuestionContent()
        binding.quizCategory.showCategories(question.categories)

        val options = question.getQuizOptions()

        // Inside this block, firstOrNull and remove act on the receiver, a collection of the
        // layout's earlier children. Removing a reused RoundedTextView keeps it from being handed
        // out twice.
        binding.answerOptions.recycleAllChildViews {
            // With no options, one blank row is added with no text and no click handler.
            if (options.isNullOrEmpty()) {
                // reuse a left-over RoundedTextView if there is one, otherwise create it
                val recycled = firstOrNull { it.javaClass == RoundedTextView::class.java }
                val view = if (recycled != null) {
                    remove(recycled)
                    recycled as RoundedTextView
                } else {
                    RoundedTextView(binding.root.context).apply {
                        cornerRadius = 8.pxFloat
                        setTextSizeSp(16f)
                        setTextColor(getDimensionPixelSize(ColorRes.optionText, context))
                        setPadding(getBaseSize(), 0, getBaseSize(), 0)
                        gravity = Gravity.CENTER
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            60.pxInt
                        )
                    }
                }
                binding.answerOptions.addView(view)
            } else {
                // The option index is captured for the click so that revealAnswer can compare it
                // with answerIndex.
                options.forEachIndexed { index, name ->
                    // reuse a left-over RoundedTextView if there is one, otherwise create it
                    val recycled = firstOrNull { it.javaClass == RoundedTextView::class.java }
                    val view = if (recycled != null) {
                        remove(recycled)
                        recycled as RoundedTextView
                    } else {
                        RoundedTextView(binding.root.context).apply {
                            cornerRadius = 8.pxFloat
                            setTextSizeSp(16f)
                            setTextColor(getDimensionPixelSize(ColorRes.optionText, context))
                            setPadding(getBaseSize(), 0, getBaseSize(), 0)
                            gravity = Gravity.CENTER
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                60.pxInt
                            )
                        }
                    }

                    view.setOnSafeClickListener {
                        onOptionClicked(binding.answerOptions, index)
                    }
                    view.text = name
                    // Resets a reused row to neutral colours, since it may still carry correct or
                    // wrong styling from an earlier page.
                    view.markIncorrect()
                    binding.answerOptions.addView(view)
                }
            }
        }
    }


    /**
     * Fills a flexbox with one small chip per category, reusing leftover chip views the same way
     * the option rows do.
     */
    private fun FlexboxLayout.showCategories(categories: List<GolfQuizQuestion.GolfQuizQuestionCategory>) {
        recycleAllChildViews {
            categories.forEach { category ->
                // reuse a left-over RoundedTextView if there is one, otherwise create it
                val recycled = firstOrNull { it.javaClass == RoundedTextView::class.java }
                val view = if (recycled != null) {
                    remove(recycled)
                    recycled as RoundedTextView
                } else {
                    RoundedTextView(this@showCategories.context).apply {
                        cornerRadius = 11.pxFloat
                        setBackgroundColor(getDimensionPixelSize(ColorRes.optionBackground, context))
                        setTextColor(getDimensionPixelSize(ColorRes.optionText, context))
                        setTextSizeSp(11f)
                        gravity = Gravity.CENTER
                        setPadding(10.pxInt, 0, 10.pxInt, 0)
                        layoutParams = FlexboxLayout.LayoutParams(
                            FlexboxLayout.LayoutParams.WRAP_CONTENT,
                            22.pxInt
                        ).apply {
                            rightMargin = 5.pxInt
                        }
                    }
                }
                // The chip label comes from GolfIqNavigator, the same name source that
                // revealAnswer uses for tracking.
                view.text = GolfIqNavigator.instance.quizCategoryName(category)
                addView(view)
            }
        }
    }


    /**
     * Turns off clicks on every TextView row before revealing, so each page accepts only one
     * answer.
     */
    private fun onOptionClicked(tagLayout: LinearLayout, index: Int) {
        for (i in 0 until tagLayout.childCount) {
            val child = tagLayout.getChildAt(i)
            if (child is TextView) {
                child.isClickable = false
            }
        }
        revealAnswer(tagLayout, index)
    }


    private fun revealAnswer(tagLayout: LinearLayout, index: Int) {
        val question = currentQuestion ?: return
        // The correct row is always highlighted. For example, with answerIndex 2 and a tap on row
        // 0, row 2 turns correct-coloured while row 0 takes the wrong-answer colours and shakes.
        if (index == question.answerIndex) {
            (tagLayout.getChildAt(question.answerIndex) as? TextView)?.styleCorrect()
        } else {
            (tagLayout.getChildAt(question.answerIndex) as? TextView)?.styleCorrect()
            (tagLayout.getChildAt(index) as? TextView)?.let {
                it.styleSelected()
                it.shakeView()
            }
        }
        // Allows moving on only after an answer has been shown.
        binding.title.setEnabled(true)

        // Only the first answer for a question id is kept, so a repeated reveal for the same
        // question adds no second result.
        if (results.firstOrNull { it.questionId == question.id } == null) {
            results += GolfQuiz.GolfQuestionResult(
                question.id, index == question.answerIndex
            )
        }

        // Produces one comma-joined string of category names, or null when the question has no
        // categories.
        val categories = question.categories?.joinToString(",") {
            GolfIqNavigator.instance.quizCategoryName(it)
        }
        val content = question.getQuestionContent()

        // Reports the category string, the question text, the picked option's text and whether it
        // was correct.
        StatisticsUtil.trackAnswerQuizQuestion(
            categories,
            content,
            question.getQuizOptions()[index],
            index == question.answerIndex
        )
    }

    /**
     * Applies the neutral option colours.
     */
    private fun TextView.markIncorrect() {
        setBackgroundColor(getDimensionPixelSize(ColorRes.optionBackground, context))
        setTextColor(getDimensionPixelSize(ColorRes.optionText, context))
    }

    private fun TextView.styleSelected() {
        setBackgroundColor(getDimensionPixelSize(ColorRes.wrongAnswerBackground, context))
        setTextColor(getDimensionPixelSize(ColorRes.wrongAnswerText, context))
    }

    private fun TextView.styleCorrect() {
        setBackgroundColor(getDimensionPixelSize(ColorRes.correctAnswerBackground, context))
        setTextColor(getDimensionPixelSize(ColorRes.correctAnswerText, context))
    }

    private fun advanceAfter(delay: Long) {
        postDelayedBlock(delay) {
            // With 5 questions, page index 3 gives next 4, which pages forward; page index 4 gives
            // next 5, which is not below 5, so the results are submitted.
            val next = binding.questionPager.currentItem + 1
            if (next < quiz.questions.size) {
                binding.questionPager.setCurrentItem(next, true)
            } else {
                // Submission is tied to the dialog's lifecycle. Its callback closes this dialog
                // and then publishes the returned golfIq to the view model.
                GolfIqNavigator.instance.submitGolfQuizResult(
                    lifecycle, results
                ) { data ->
                    dismiss()
                    viewModel.golfIq.value = data.golfIq
                    // The result dialog opens only while the host activity's window is ready, so
                    // no dialog is shown on an activity whose window is not ready.
                    if (ctx.getActivity<BaseActivity>().isWindowReady) {
                        GolfIqResultDialog(ctx, data, viewModel, sourceTag).show()
                    }
                }
            }
        }

    }
}
