/*
 * Shows a quiz result in a bottom sheet: the new golf IQ, how many answers were correct, and the
 * signed change from before. The init block fills every view from the result once and wires three
 * buttons. The first dismisses the sheet and reloads the quiz into the shared view model. The
 * second loads a new quiz and opens a QuizDialog in place of this sheet. The third refreshes,
 * dismisses and opens the report screen. Every path that closes the sheet goes through
 * dismissAndRefresh, whose flag decides whether the view model's quiz is reloaded.
 */
package com.raldalin.i8birdies.school.iq

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout

import app.resources.ResourceIds4
import app.resources.setupBottomSheet

import app.view.getAppString
import app.view.getDimensionPixelSizeDefault
import app.view.getStringFromContextDefault
import app.view.setGone
import app.view.setVisible

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.getActivity
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfQuiz
import com.selvoza.golf.common.bean.request.golfschool.golfiq.SubmitGolfQuizResultResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.school.iq.viewmodel.GolfIQViewModel
import com.raldalin.i8birdies.util.StatisticsUtil

import androidx.core.text.HtmlCompat

import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.style as ThemeIds

import app.ui.binding.StatsCardBinding


class GolfIqResultDialog(
    private val ctx: Context,
    result: SubmitGolfQuizResultResponseData,
    private val viewModel: GolfIQViewModel,
    private val sourceTag: String
) : BottomSheetDialog(ctx, ThemeIds.bottomSheetDialog) {

    /**
     * The binding is inflated on its first use, which is the setContentView call in init.
     */
    private val bindingLazy: Lazy<StatsCardBinding> = lazy { createBinding() }
    private val binding: StatsCardBinding
        get() = bindingLazy.value

    init {
        setContentView(binding.root, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        setupBottomSheet(binding.root)
        // The animation is shown only when the score went up; zero or a drop hides it.
        if (result.increase > 0) {
            binding.lottieAnimationView.setVisible()
        } else {
            binding.lottieAnimationView.setGone()
        }
        binding.valueThree.setText(
            (if (result.increase > 0) ResourceIds4.golfIqImprovedTitle else ResourceIds4.golfIqResultTitle)
                .getStringFromContextDefault()
        )
        binding.headerText.setText(HtmlCompat.fromHtml(getAppString(ResourceIds4.golfIqCorrectCount, result.correctCount), 63))
        binding.labelTwo.setText(result.golfIq.toString())
        binding.labelOne.run {
            // A zero change hides the label. For -3 the text is "-3" plus a marker, with no added
            // sign, because the number already has one. For 5 it is "+5" plus a different marker,
            // in the score-up colour.
            if (result.increase != 0) {
                setVisible()
                setTextColor(if (result.increase < 0) ColorRes.scoreDown.getDimensionPixelSizeDefault() else ColorRes.scoreUp.getDimensionPixelSizeDefault())
                setText(
                    if (result.increase < 0) {
                        "${result.increase}${8595.toChar()}"
                    } else {
                        "+${result.increase}${8593.toChar()}"
                    }
                )
            } else {
                setGone()
            }
        }

        binding.valueOne.setOnClickListener(::onUpdateClicked)
        binding.valueTwo.setOnClickListener(::onRetryClicked)
        binding.footerText.setOnClickListener(::onOpenClicked)
    }

    private fun onUpdateClicked(v: View) {
        dismissAndRefresh(true)
    }

    private fun onRetryClicked(v: View) {
        showNextQuiz()
    }

    private fun onOpenClicked(v: View) {
        openSchool()
    }

    private fun createBinding() = StatsCardBinding.inflate(layoutInflater)

    /**
     * With update true, a fresh quiz is loaded and pushed into viewModel.quiz. The sheet is
     * dismissed right away, without waiting for the load.
     */
    private fun dismissAndRefresh(update: Boolean) {
        if (update) {
            GolfIqManager.loadGolfQuiz(lifecycle) {
                viewModel.quiz.setValue(it)
            }
        }
        super.dismiss()
    }

    private fun showNextQuiz() {
        // ctx must resolve to a BaseActivity, because its mainPresenter serves as the loading hint
        // while the next quiz is fetched.
        GolfIqManager.loadGolfQuiz(lifecycle, loadingHint = ctx.getActivity<BaseActivity>().mainPresenter) {
            showQuizDialog(it)
        }
    }

    private fun showQuizDialog(quiz: GolfQuiz?) {
        // No reload is done here, because the new quiz goes straight into the next dialog. If the
        // load yields null, the sheet only closes.
        dismissAndRefresh(false)
        quiz?.also { QuizDialog(ctx, it, true, viewModel, sourceTag).show() }
    }

    private fun openSchool() {
        // The reload is started before the report opens, so the screen underneath is refreshed
        // when the user comes back.
        dismissAndRefresh(true)
        GolfIqManager.openGolfIqReport(ctx)
    }

    override fun show() {
        super.show()
        // The finish-quiz statistic is recorded each time the sheet is shown, not when it is
        // built.
        StatisticsUtil.trackFinishQuiz()
    }
}
