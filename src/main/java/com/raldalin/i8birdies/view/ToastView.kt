/*
 * A toast shown at the top of a screen: a FrameLayout holding one full-width TextView that slides
 * down from above its slot to show and back up to hide. show moves the view into the host's
 * container, styles the text from the message, drops any pending hide, then animates in and
 * schedules the hide for the message's duration. One animator runs at a time: a new animation
 * cancels the running one, and a cancelled animation never runs its end callback. release and
 * refresh take the view out of its container or move it back in.
 */
package com.raldalin.i8birdies.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.raldalin.i8birdies.activity.ContainerHost
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DimensionCache
import com.raldalin.i8birdies.util.ToastUtil
import app.resources.AnimRes
import app.resources.DimenRes
import app.util.ViewUtils

class ToastView @JvmOverloads constructor(context: Context,
                                          top: Int = 0,
                                          attrs: AttributeSet? = null,
                                          defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {

        /**
         * Read once and shared by every instance; the hidden offset lifts the text by its own
         * height, out of its slot below the top padding.
         */
        private val toastHeight = AppUtil.getDimensionOffset(DimenRes.toast_height)
        private val hiddenTranslationY = -toastHeight.toFloat()
    }

    lateinit var textView: TextView
    /**
     * Kept so a later animation or an immediate hide can cancel the running one.
     */
    var lastAnimator: ValueAnimator? = null

    /** Where the toast is shown; set when it is made for a screen. */
    private var host: ContainerHost? = null
    /**
     * Posted on this view by show; every show removes it first, so a second toast restarts the
     * timer instead of hiding early.
     */
    private val hideRunnable = Runnable { hide(false, null) }

    init {
        initView(top)
    }

    /** A toast for the screen: shown at the top of its container. */
    constructor(context: Context, host: ContainerHost) : this(context, 0) {
        // Uses top 0, so this toast has no top padding.
        this.host = host
    }

    /**
     * Shows the message at the top of the host's container and hides it again after the message's
     * duration.
     */
    fun show(options: ToastUtil.ToastMessage) {
        // With no host or no container, the view stays wherever it already is.
        attachToHost()
        setToastOption(options)
        removeCallbacks(hideRunnable)
        // The hide is posted only when the show animation ends uncancelled; if another animation
        // interrupts it, this show schedules no hide.
        show { postDelayed(hideRunnable, options.durationMillis) }
    }

    fun apply(options: ToastUtil.ToastMessage) = show(options)

    fun hide(immediately: Boolean) {
        // Unlike hide(immediately, callback), this overload also drops the pending timed hide.
        removeCallbacks(hideRunnable)
        hide(immediately, null)
    }

    /** Drops the pending hide, stops any animation and takes the toast out of its container. */
    fun release() {
        removeCallbacks(hideRunnable)
        // Cancelling sets the animator's cancelled flag, so its end callback is not run.
        lastAnimator?.cancel()
        (parent as? ViewGroup)?.removeView(this)
    }

    /** Moves the toast into the host's container again, e.g. after the screen's views changed. */
    fun refresh() {
        (parent as? ViewGroup)?.removeView(this)
        // Removing first makes attachToHost add the view again, even to the same container,
        // placing it after the container's other children.
        attachToHost()
    }

    private fun attachToHost() {
        val container = host?.container ?: return
        // Skipped when the view is already in the container, so repeated shows do not add it
        // twice.
        if (parent !== container) {
            (parent as? ViewGroup)?.removeView(this)
            container.addView(this)
        }
    }

    private fun animateTranslation(y: Float, onAnimationEnd: (() -> kotlin.Unit)?) {
        // Update listeners are removed so the old animator stops writing translationY before the
        // new one starts.
        if (lastAnimator?.isRunning == true) {
            lastAnimator?.removeAllUpdateListeners()
            lastAnimator?.cancel()
        }
        // Starting from the current translationY lets an interrupted slide continue from where it
        // stopped, e.g. hiding halfway through a show starts at -toastHeight / 2.
        lastAnimator = ValueAnimator.ofFloat(textView.translationY, y)
        lastAnimator?.addUpdateListener { animation -> textView.translationY = animation.animatedValue as Float }
        // a cancelled animation must not report its end
        var cancelled = false
        lastAnimator?.addListener(object : Animator.AnimatorListener {

            override fun onAnimationRepeat(animator: Animator) {
            }

            // Android calls onAnimationEnd after onAnimationCancel, which is why the flag is
            // checked here.
            override fun onAnimationEnd(animator: Animator) {
                if (!cancelled)
                    onAnimationEnd?.invoke()
            }

            override fun onAnimationCancel(animator: Animator) {
                cancelled = true
            }

            override fun onAnimationStart(animator: Animator) {
            }
        })
        lastAnimator?.duration = context.resources.getInteger(AnimRes.animation_duration).toLong()
        lastAnimator?.start()
    }

    private fun applyOption(options: ToastUtil.ToastMessage) {
        val padding = ViewUtils.dpToPx(context, 25f)
        // Sized to the full display width and the shared toast height, matching the slot made in
        // initView.
        textView.width = AppUtil.displayMetrics.widthPixels
        textView.height = toastHeight
        textView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        textView.setPadding(padding, 0, padding, 0)
        textView.setBackgroundResource(options.bgColorRes)
        textView.gravity = Gravity.CENTER
        textView.text = options.text
        // Text size is in raw pixels taken from DimensionCache.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionCache.dimension10.toFloat())
        textView.paint.isFakeBoldText = true
        textView.setTextColor(ContextCompat.getColor(context, options.textColorRes))
    }

    fun initView(top: Int) {
        setPadding(0, top, 0, 0)
        // The view's height is the top padding plus one toast slot.
        layoutParams = LayoutParams(AppUtil.displayMetrics.widthPixels, top + toastHeight)

        textView = TextView(context)
        textView.layoutParams = LayoutParams(AppUtil.displayMetrics.widthPixels, toastHeight)
        // The text starts hidden above its slot; show slides it to 0.
        textView.translationY = hiddenTranslationY
        addView(textView)
    }

    val isMultiLine: Boolean
        get() {
            if (textView.layout == null) {
                // onPreDraw makes the TextView build its layout, so the line count can be read
                // before the first draw.
                textView.onPreDraw()
            }
            return textView.layout.lineCount > 1
        }

    fun hide(immediately: Boolean, onViewHidden: (() -> kotlin.Unit)?) {
        // An immediate hide cancels any slide, snaps the text up and runs the callback
        // synchronously; otherwise the callback runs only if the hide animation is not cancelled.
        if (immediately) {
            lastAnimator?.cancel()
            textView.translationY = hiddenTranslationY
            onViewHidden?.invoke()
        } else {
            animateTranslation(hiddenTranslationY, onViewHidden)
        }
    }

    fun show(onViewShown: (() -> kotlin.Unit)?) {
        // Slides the text to its slot; the callback runs only if the slide is not cancelled.
        animateTranslation(0f, onViewShown)
    }

    fun setToastOption(toastOptions: ToastUtil.ToastMessage) {
        // Only styles the text; it neither attaches nor animates the view.
        applyOption(toastOptions)
    }
}
