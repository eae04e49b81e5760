/*
 * Base for the app's dialogs that adds an animation, a dismiss callback and a readable
 * cancel-on-touch flag on top of BaseDialog. The animation's listener drives a shown/hidden state
 * and an animating flag, both kept in the companion. Subclasses call markShown while building
 * their window. The abstract setters are what DialogBuilder calls when it builds a dialog.
 */
package com.raldalin.i8birdies.dialog.base

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.raldalin.i8birdies.R.anim as Anims

abstract class AnimatedDialog(context: Context, themeResId: Int) : BaseDialog(context, themeResId) {
    private var dismissListener: DismissListener? = null
    private var canceledOnTouchOutside = true

    /**
     * Loaded per instance, but its listener writes the companion fields, so those fields reflect
     * whichever dialog animated last.
     */
    private val exitAnimation: Animation? = AnimationUtils.loadAnimation(context, com.raldalin.i8birdies.R.anim.dialog_transition).apply {
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                animating = true
            }

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                animating = false
                markHidden()
            }
        })
    }

    override fun dismiss() {
        super.dismiss()
        // Runs after the platform dismissal, on every dismiss call.
        dismissListener?.onDismissed(this)
    }

    protected fun markShown() {
        currentState = STATE_SHOWN
    }

    protected fun markHidden() {
        currentState = STATE_HIDDEN
    }

    protected fun getExitAnimation(): Animation? {
        return exitAnimation
    }

    fun isCanceledOnTouchOutside(): Boolean {
        return canceledOnTouchOutside
    }

    fun setDismissListener(listener: DismissListener?) {
        dismissListener = listener
    }

    override fun setCanceledOnTouchOutside(cancel: Boolean) {
        // The value is kept so isCanceledOnTouchOutside can report it.
        canceledOnTouchOutside = cancel
        super.setCanceledOnTouchOutside(cancel)
    }

    companion object {
        private val STATE_SHOWN = 1000

        private val STATE_HIDDEN = 1001

        /**
         * Shared by every instance, so the last markShown or markHidden call from any dialog wins.
         */
        private var currentState = STATE_HIDDEN

        val shownState: Int
            get() = STATE_SHOWN

        val state: Int
            get() = currentState

        val isShown: Boolean
            get() = state == shownState

        /** True while a dialog's exit animation runs. */
        private var animating = false

        @JvmStatic
        fun isAnimating(): Boolean = animating
    }

    fun interface DismissListener {
        fun onDismissed(dialog: AnimatedDialog)
    }

    abstract fun setTitleIcon(resId: Int)

    abstract fun setBottomView(bottomView: View?)

    abstract fun setMainContent(content: View)

    abstract fun resizeOnShow(isResizeNow: Boolean)

    abstract fun setTitleView(titleView: CloseableLinearLayout?)

    abstract fun setTitleText(title: String?)
}
