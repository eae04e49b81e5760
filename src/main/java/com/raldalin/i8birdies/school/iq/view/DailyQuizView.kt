/*
 * A card that shows either the daily golf quiz question with the user's IQ score or an empty-state
 * card, swapping between two inflated bindings in place. Its data lives in a GolfIQViewModel taken
 * from the view tree's ViewModelStoreOwner. While the view is attached, LiveData observers redraw
 * the card and forward each quiz or IQ change to an optional listener. bindQuizWithListener writes
 * into the ViewModel when the view is attached, so the observers redraw it, and binds directly
 * otherwise. Click handlers are closures rebuilt on every bind; they capture the hosting
 * BaseActivity to open the quiz dialog or the IQ report.
 */
package com.raldalin.i8birdies.school.iq.view

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.viewbinding.ViewBinding
import app.ui.binding.ConstraintCardBinding
import app.ui.binding.ScoreSummaryBinding
import com.selvoza.framework.inflaterFromView
import com.selvoza.framework.isWindowReady
import com.selvoza.framework.view.RoundedFrameLayout
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfQuiz
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.school.iq.GolfIqNavigator
import com.raldalin.i8birdies.school.iq.QuizDialog
import com.raldalin.i8birdies.school.iq.viewmodel.GolfIQViewModel
import extensions.dimensionPixelSize
import app.view.getStringFromContext
import localization.getQuestionContent
import app.resources.ResourceIds
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.R.color as AppColors

class DailyQuizView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RoundedFrameLayout(ctx, attrs, defStyleAttr) {
    /**
     * Holds whichever layout is currently inflated; its type decides whether the next bind must
     * swap layouts. It is null before the first bind.
     */
    private var currentBinding: ViewBinding? = null
    private var onRetryClick: (() -> Unit)? = null
    private var onQuizClick: ((GolfQuiz?) -> Unit)? = null
    private var dataUpdateListener: ((GolfQuiz?, Int?) -> Unit)? = null

    /**
     * Lazy so that the owner lookup happens on first use; a ViewModelStoreOwner must be reachable
     * from this view by then, or createViewModel throws.
     */
    private val viewModel: GolfIQViewModel by lazy { createViewModel() }

    /**
     * The tag is set in onAttachedToWindow, and bindQuizWithListener uses it to choose between the
     * ViewModel path and direct binding.
     */
    private val isAttachedFlag: Boolean
        get() = getTag(ResourceIds.attachedTag) != null

    private val dailyQuizLiveData = Observer<GolfQuiz?> {
        setDailyQuiz(it)
        dataUpdateListener?.invoke(it, viewModel.golfIq.value)
    }
    /**
     * Updates only the label of the score layout; a null IQ is shown as 0, and nothing changes
     * while the empty card is showing.
     */
    private val iqLiveData = Observer<Int?> {
        dataUpdateListener?.invoke(viewModel.quiz.value, it)
        (currentBinding as? ScoreSummaryBinding)?.labelText?.text = (it ?: 0).toString()
    }

    fun setDailyQuiz(dailyQuiz: GolfQuiz?) {
        bindQuiz(dailyQuiz, viewModel.golfIq.value)
    }

    fun bindQuiz(dailyQuiz: GolfQuiz?, iq: Int?) {
        // A quiz whose question list is empty counts as no quiz and gets the empty card.
        if (dailyQuiz != null && dailyQuiz.questions.getOrNull(0) != null)
            showQuiz(dailyQuiz, iq ?: viewModel.golfIq.value)
        else
            showEmptyState()

        // The click closures are reassigned on every bind, so they always use the activity found
        // at the time of the latest bind.
        val activity = iViewHelper.getActivity() as BaseActivity?
        onQuizClick = { showQuizDialog(activity!!, it) }
        onRetryClick = { openIqHome(activity!!) }
    }

    fun bindQuizWithListener(
        dailyQuiz: GolfQuiz?,
        iq: Int?,
        dataUpdatesListener: (GolfQuiz?, Int?) -> Unit
    ) {
        // Setting LiveData values on the main thread notifies active observers at once. Clearing
        // the listener first stops those callbacks from reporting the caller's own values back to
        // it.
        dataUpdateListener = null
        if (isAttachedFlag) {
            viewModel.quiz.value = dailyQuiz
            viewModel.golfIq.value = iq
        } else {
            bindQuiz(dailyQuiz, iq)
        }
        dataUpdateListener = dataUpdatesListener
    }

    private fun showEmptyState() {
        // Already showing the empty card, so there is nothing to inflate or re-wire.
        if (currentBinding is ConstraintCardBinding) return
        currentBinding?.root?.let { removeView(it) }
        val vd = ConstraintCardBinding.inflate(inflaterFromView(), this, true).apply {
            // Passing null makes showQuizDialog fetch a quiz before opening the dialog.
            valueText.setOnClickListener { onQuizClick?.invoke(null) }
        }
        currentBinding = vd
    }

    private fun showQuiz(quiz: GolfQuiz, iq: Int?) {
        if (currentBinding !is ScoreSummaryBinding) {
            currentBinding?.root?.let { removeView(it) }
            currentBinding = ScoreSummaryBinding.inflate(inflaterFromView(), this, true)
        }
        (currentBinding as? ScoreSummaryBinding)?.apply {
            val postfix = StringIds.quizPostfix.getStringFromContext()
            // For question "Q?" and postfix "P" the text is "Q? P" (length 4), so the span covers
            // 3..4, only the postfix.
            val text = SpannableString(quiz.questions[0].getQuestionContent().orEmpty() + ' ' + postfix)
            text.setSpan(
                questionSpan,
                text.length - postfix.length,
                text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            headerText.text = text
            // A null IQ leaves whatever label text was there before.
            iq?.let { labelText.text = iq.toString() }
            chartView.setOnClickListener { onRetryClick?.invoke() }
            headerText.setOnClickListener { onQuizClick?.invoke(quiz) }
        }
    }

    /**
     * The span opens the ViewModel's current quiz, which can differ from the quiz captured by
     * headerText's listener when bindQuiz was called directly.
     */
    private val questionSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onQuizClick?.invoke(viewModel.quiz.value)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)

            ds.isUnderlineText = true
            ds.color = AppColors.accent.dimensionPixelSize()
        }
    }

    companion object {

        /**
         * Declared as an extension inside the companion so it can reach the instance's viewModel
         * and tags.
         */
        private fun DailyQuizView.showQuizDialog(
            activity: BaseActivity,
            quiz: GolfQuiz?
        ) {
            // Checked again inside the async callback, because the window may have gone by the
            // time the quiz loads.
            if (!activity.isWindowReady) return
            // The caller can set the source tag; without one, the dialog receives
            // "golf_iq_homepage".
            val source = (getTag(ResourceIds.sourceTag) as? String) ?: "golf_iq_homepage"
            if (quiz == null) {
                GolfIqNavigator.loadGolfQuiz(activity.lifecycle, activity.secondaryPresenter) {
                    // A failed or empty load opens nothing.
                    it ?: return@loadGolfQuiz
                    if (activity.isWindowReady) {
                        QuizDialog(activity, it, false, viewModel, source).show()
                    }
                }
            } else {
                QuizDialog(activity, quiz, true, viewModel, source).show()
            }
        }

        private fun openIqHome(it: BaseActivity) {
            GolfIqNavigator.openGolfIqReport(it)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return
        // The observers follow the owner's lifecycle; if no owner is found, nothing is observed,
        // but the attached tag is still set below.
        findViewTreeLifecycleOwner()?.let {
            viewModel.quiz.observe(it, dailyQuizLiveData)
            viewModel.golfIq.observe(it, iqLiveData)
        }
        setTag(ResourceIds.attachedTag, true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isInEditMode) return
        // Removed explicitly because the lifecycle owner can outlive this view.
        viewModel.quiz.removeObserver(dailyQuizLiveData)
        viewModel.golfIq.removeObserver(iqLiveData)
    }

    private fun createViewModel(): GolfIQViewModel {
        return ViewModelProvider(findViewTreeViewModelStoreOwner()!!).get(GolfIQViewModel::class.java)
    }
}
