/*
 * Shows one of three child states for a practice: a past-practice prompt with action buttons, a
 * votes count, or a loading animation. It also slides an outside content view by animating that
 * view's bottom margin between 0 and slideDistance. Callers bind and reveal through showPractice
 * or updateWithPractice, and collapse through hideContent, which also stores the view whose margin
 * is driven. The view is its own animator listener: each update frame applies a margin, and the
 * end callback settles the final margin and visibility from expanded. ValueAnimator.cancel() also
 * delivers onAnimationEnd, so every cancel at once applies the end state for the current value of
 * expanded.
 */
package com.raldalin.i8birdies.practice.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.binding.PracticeLoadingBinding
import com.google.common.collect.Lists
import com.selvoza.framework.inflaterOf
import com.selvoza.golf.common.bean.domain.practice.IndoorDrill
import com.selvoza.golf.common.bean.domain.practice.LocalPracticeId
import com.selvoza.golf.common.bean.domain.practice.Practice
import com.selvoza.golf.common.bean.domain.practice.PracticeType
import com.selvoza.golf.common.bean.domain.practice.ShortGame
import com.selvoza.golf.common.bean.domain.practice2.Practice2
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.PracticeManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.practice.PracticeActivity
import com.raldalin.i8birdies.practice.PracticeCreateActivity
import com.raldalin.i8birdies.util.AppUtil
import app.util2.IdFactory
import app.practice.PracticeViews as PracticeUtils
import app.resources.ResourceIds

/**
 * Create practice section
 */
class CreatePastPracticeActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    /**
     * Selects which child updateViews shows. STATUS_HIDDEN, the starting status, shows neither the
     * past-practice layout nor the votes count.
     */
    val STATUS_HIDDEN = 0
    val STATUS_PAST_PRACTICE = 1
    val STATUS_VOTES_COUNT = 2
    val STATUS_LOADING = 3

    private val binding: PracticeLoadingBinding = PracticeLoadingBinding.inflate(inflaterOf(), this, true)
    private var status = STATUS_HIDDEN

    /**
     * Bottom margin of contentView in pixels when fully expanded; it is also where a collapse
     * starts when no earlier animator exists.
     */
    private val slideDistance = AppUtil.dpToPx(60f)
    private val animationDuration = 500L

    private var animator: ValueAnimator? = null
    private var expanded = false
    /**
     * The outside view whose bottom margin is animated. It is replaced only when visibility
     * actually changes in showContent or hideContent, so calls made while already visible or
     * already gone reuse the stored view.
     */
    private var contentView: View? = null

    init {
        background = AppUtil.getDrawableSafely(ResourceIds.practiceActionBackground)
    }

    /**
     * A practice without an id shows the loading state whatever its counts; no click listeners are
     * set here.
     */
    private fun bindVotesCount(practice: Practice2) {
        status = if (practice.id == null) STATUS_LOADING else STATUS_VOTES_COUNT
        binding.votesCountView.bind(practice)
        updateViews()
    }

    /**
     * The listeners capture this practice, so every call rebinds them; hideContent swaps them for
     * no-op handlers.
     */
    private fun bindPractice(practice: Practice2) {
        status = if (practice.id == null) STATUS_LOADING else STATUS_PAST_PRACTICE
        updateViews()
        binding.actionButton.setOnClickListener { view -> onActionClicked(practice, this, view) }
        binding.secondaryButton.setOnClickListener { view -> onSecondaryClicked(practice, view) }
    }

    /**
     * Both branches cast this view's context to BaseActivity, so the view must be hosted in one.
     * With a type, a new local Practice is built for the current user from the same timestamp, a
     * fixed 10-minute duration and the content as notes. For SHORT_GAME or INDOOR_DRILL it gets a
     * one-element list holding the type converted from practice2.type, and both objects go to
     * PracticeCreateActivity. Without a type, practice2 itself opens in PracticeActivity.
     */
    private fun onActionClicked(practice2: Practice2, createAction: CreatePastPracticeActionView, view: View) {
        PracticeManager.instance.ignorePromotion(practice2)

        if (practice2.type != null) {
            val userId = UserManager.instance.getUserId()
            val practiceType = practice2.type.toPracticeType()
            val practice1 = Practice(IdFactory.newId(LocalPracticeId::class.java, userId), practiceType)
            practice1.setTimestamp(practice2.timestamp)
            practice1.setDurationInMinutes(10)
            practice1.setUserId(userId)
            if (practice1.getType() == PracticeType.SHORT_GAME) {
                val shortGame = ShortGame(Lists.newArrayList(PracticeUtils.toShotType(practice2.type)))
                practice1.setShortGame(shortGame)
            }
            if (practice1.getType() == PracticeType.INDOOR_DRILL) {
                val indoorDrill = IndoorDrill(Lists.newArrayList(PracticeUtils.toIndoorDrillType(practice2.type)))
                practice1.setIndoorDrill(indoorDrill)
            }
            practice1.setNotes(practice2.content)
            PracticeCreateActivity.start(createAction.context as BaseActivity, practice1, practice2)
        } else {
            PracticeActivity.start(createAction.context as BaseActivity, practice2)
        }
    }

    private fun onSecondaryClicked(practice: Practice2, view: View) {
        PracticeManager.instance.ignorePromotion(practice)
    }

    private fun cancelAnimation() {
        animator?.cancel()
    }

    // While hidden, the buttons no longer act on the last bound practice
    private fun clearClickListeners() {
        // Non-null no-op listeners leave the buttons clickable, but taps do nothing.
        binding.actionButton.setOnClickListener { ignoreFirstClick() }
        binding.secondaryButton.setOnClickListener { ignoreSecondClick() }
    }

    private fun ignoreFirstClick() {

    }

    private fun ignoreSecondClick() {

    }

    /**
     * Only a view that is not visible can animate in. If it is already visible, the margin snaps
     * to slideDistance on the previously stored contentView, and realContentView is not stored.
     */
    private fun showContent(realContentView: View, withAnimation: Boolean) {
        if (visibility != VISIBLE) {
            contentView = realContentView
            visibility = VISIBLE
            if (withAnimation) {
                expanded = true
                startAnimation()
                return
            }
        }

        setContentBottomMargin(slideDistance)
    }

    fun showPractice(practice: Practice2, realContentView: View, withAnimation: Boolean = false) {
        bindPractice(practice)
        cancelAnimation()
        showContent(realContentView, withAnimation)
    }

    private fun startAnimation() {
        // Resumes from the last value of the previous animator. A collapse interrupted at 30px
        // therefore expands from 30px, not 0. The animator is never cleared, so after a finished
        // run this is its end value.
        val startValue = animator?.animatedValue as Float?
                ?: if (expanded) 0f else slideDistance.toFloat()
        val endValue = if (expanded) slideDistance.toFloat() else 0f

        // This cancel fires onAnimationEnd for the old animator, with expanded already set to the
        // new direction.
        animator?.cancel()

        val newAnimator = ValueAnimator.ofFloat(startValue, endValue).apply {
            addListener(this@CreatePastPracticeActionView)
            addUpdateListener(this@CreatePastPracticeActionView)
            duration = animationDuration
            start()
        }

        animator = newAnimator
    }

    private fun setContentBottomMargin(value: kotlin.Int) {
        contentView?.run {
            // The content view's layout params must be MarginLayoutParams; with no contentView
            // stored this does nothing.
            val lp = layoutParams as ViewGroup.MarginLayoutParams
            lp.bottomMargin = value
            requestLayout()
        }
    }

    private fun updateViews() {
        binding.pastPracticeLayout.visibility = if (status == STATUS_PAST_PRACTICE) VISIBLE else GONE
        if (status == STATUS_LOADING) {
            // The loading animation runs only in STATUS_LOADING and is stopped in every other
            // status.
            binding.loadingView.playAnimation()
        } else {
            binding.loadingView.cancelAnimation()
        }
        binding.votesCountView.visibility = if (status == STATUS_VOTES_COUNT) VISIBLE else GONE

    }

    fun hideContent(realContentView: View, withAnimation: Boolean) {
        // Cancelling fires onAnimationEnd with the previous value of expanded before the collapse
        // is set up.
        cancelAnimation()
        clearClickListeners()

        // If the view is already gone, or no animation is asked for, the margin of the stored view
        // resets to 0 and the view hides at once.
        if (visibility != GONE) {
            contentView = realContentView

            if (withAnimation) {
                expanded = false
                startAnimation()
                return
            }
        }

        setContentBottomMargin(0)
        visibility = GONE
    }

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // A collapse ends hidden with margin 0. An expansion ends at exactly slideDistance,
        // replacing the last frame's truncated value.
        if (!expanded) {
            visibility = GONE
            setContentBottomMargin(0)
        } else {
            setContentBottomMargin(slideDistance)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Reads the stored animator rather than the parameter, and truncates the float to whole
        // pixels.
        val offset = animator?.animatedValue as Float?
        if (offset != null) setContentBottomMargin(offset.toInt())
    }

    fun updateWithPractice(practice: Practice2, realContentView: View, withAnimation: Boolean) {
        // Only practices with interactions reveal the votes count; all others collapse this view.
        if (PracticeUtils.hasInteractions(practice)) {
            bindVotesCount(practice)
            cancelAnimation()
            showContent(realContentView, withAnimation)
        } else {
            hideContent(realContentView, withAnimation)
        }
    }
}
