/*
 * Shows toast-like messages one at a time in a panel window attached to the current activity,
 * queueing any that arrive while one is on screen. show adds an entry and calls showNext when
 * idle. showNext builds the view, adds it to the window manager and fades it in; after the entry's
 * duration it fades out, the view is removed, and the next entry is shown. This chain shares the
 * isShowing flag, the queue and the current entry. The process lifecycle halts it on stop and
 * restarts it on start, and entries that arrive while it is halted stay queued.
 */
package com.selvoza.framework.view

import app.lifecycle.ActivityTracker
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.selvoza.framework.AttrIds
import com.selvoza.framework.ProcessUtils
import com.selvoza.framework.setPadding
import com.selvoza.framework.setPaddingRect
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.getDimensionPixelSizeDefault
import app.view.getStringFromContextDefault

object ToastManager : LifecycleEventObserver {

    /**
     * One queued message; view and animator are set only while the entry is on screen.
     */
    private class ToastEntry(
        val message: CharSequence,
        val icon: Drawable?,
        val duration: Long,
        var view: View? = null,
        var animator: Animator? = null
    )

    /**
     * False between the process ON_STOP and ON_START events; showNext does nothing while it is
     * false.
     */
    private var isResumed = true
    /**
     * Set to true once an entry is shown and back to false when the queue is found empty or on
     * stop, so show does not start a second chain while one runs.
     */
    private var isShowing = false
    private val queue = ArrayDeque<ToastEntry>()
    private var currentEntry: ToastEntry? = null

    /**
     * The object initialises on first access, so from then on process ON_STOP and ON_START reach
     * onStateChanged.
     */
    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Builds a FrameLayout holding a centered rounded card, with an optional icon above the
     * message and a divider between them; text size, text color and background come from theme
     * attributes, with 14dp as the size fallback.
     */
    private fun createToastView(message: CharSequence, icon: Drawable?): FrameLayout {
        val application = ProcessUtils.getApplication()
        val frameLayout = FrameLayout(application)

        RoundedLinearLayout(ProcessUtils.getApplication()).apply {
            setPadding(16.dpToPxInt())
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            dividerPadding = 8.dpToPxInt()
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setCornerRadius(8.dpToPx())
        }.let {
            // The typed array is recycled before the block returns, and the pair carries the size
            // and text color on to the message TextView.
            val textStyle = it.context.theme
                .obtainStyledAttributes(
                    intArrayOf(AttrIds.toastTextSize, AttrIds.toastTextColor, AttrIds.toastBackgroundColor)
                )
                .run {
                    val size = getDimension(0, 14.dpToPx())
                    val textColor = getColor(1, android.R.color.black.getDimensionPixelSizeDefault())
                    val bgColor = getColor(2, android.R.color.white.getDimensionPixelSizeDefault())
                    recycle()
                    it.setBackgroundColor(bgColor)
                    size to textColor
                }

            if (icon != null) {
                // A TextView with zero text size serves only to show the icon as its top compound
                // drawable.
                val imageView = TextView(it.context).apply {
                    textSize = 0f
                    setCompoundDrawables(null, icon, null, null)
                }
                it.addView(imageView)
            }

            val application = ProcessUtils.getApplication()
            TextView(application).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textStyle.first)
                setTextColor(textStyle.second)
                gravity = Gravity.CENTER
                setPaddingRect(left = 8.dpToPxInt(), right = 8.dpToPxInt())
                text = message
            }.let(it::addView)

            frameLayout.addView(
                it,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                }
            )
        }

        return frameLayout
    }

    private fun fadeOutCurrent() {
        // The chain continues only after the fade-out ends; with no current entry nothing happens.
        currentEntry?.let { it.fadeOut { dismissAndShowNext() } }
    }

    private fun dismissAndShowNext() {
        removeCurrentView()
        showNext()
    }

    private fun removeCurrentView() {
        val wm = ProcessUtils.getApplication().getSystemService(Context.WINDOW_SERVICE)
            as? WindowManager ?: return
        currentEntry?.apply {
            // Listeners are removed before cancel so that cancelling does not fire the fade's end
            // callback and restart the chain.
            animator?.removeAllListeners()
            animator?.cancel()
            view?.let {
                try {
                    wm.removeViewImmediate(it)
                } catch (e: Exception) {
                    // View may already be detached
                }
            }
        }
        currentEntry = null
    }

    private fun showNextIfIdle() {
        if (!isShowing) showNext()
    }

    fun showResource(resId: Int, icon: Drawable?, duration: Int = 1000) {
        show(resId.getStringFromContextDefault(), icon, duration)
    }

    fun show(message: CharSequence?, icon: Drawable?, duration: Int) {
        // A null message becomes an empty string, so every entry can be displayed.
        queue.add(
            ToastEntry(
                message = message ?: "",
                icon = icon,
                duration = duration.toLong()
            )
        )
        if (!isShowing) showNext()
    }

    private fun showNext() {
        if (!isResumed) return
        val wm = ProcessUtils.getApplication().getSystemService(Context.WINDOW_SERVICE)
            as? WindowManager ?: return
        val entry = queue.removeFirstOrNull()
        if (entry == null) {
            isShowing = false
            return
        }
        // With no current activity the entry goes back to the front, which keeps queue order, and
        // nothing is shown until showNext runs again.
        val activity = ActivityTracker.getCurrentActivity() ?: run {
            queue.addFirst(entry)
            return
        }
        isShowing = true
        entry.view = createToastView(entry.message, entry.icon)

        // A full-screen, translucent panel window bound to the activity's window token; the
        // not-focusable and not-touchable flags let input pass to the activity below.
        WindowManager.LayoutParams()
            .apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
                format = PixelFormat.TRANSLUCENT
                flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                gravity = Gravity.CENTER
                token = activity.window?.decorView?.windowToken
            }
            .let { wm.addView(entry.view, it) }

        // The display time starts only after the 250 ms fade-in ends.
        entry.fadeIn {
            scheduleDismiss(entry)
        }

        // Set right after the fade-in starts; the delayed fade-out later reads it through
        // fadeOutCurrent.
        currentEntry = entry
    }

    private fun scheduleDismiss(entry: ToastEntry) {
        // The delayed action is posted on the entry's own view and fades out whichever entry is
        // current when it runs.
        entry.view?.postDelayed({ fadeOutCurrent() }, entry.duration)
    }

    private fun ToastEntry.fadeIn(onEnd: () -> Unit): AnimatorSet? {
        val view = this.view ?: return null
        val animator = AnimatorSet()
        // The card is child 0 of the frame; when it is missing, onEnd runs at once so the chain
        // does not stall.
        val popup = (view as ViewGroup).getChildAt(0) ?: return null.also { onEnd() }
        // The card rises 100 px into place while fading in.
        animator.playTogether(
            ObjectAnimator.ofFloat(popup, "alpha", 0f, 1f),
            ObjectAnimator.ofFloat(popup, "translationY", 100f, 0f)
        )
        animator.duration = 250
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Clearing the field records that no animation is running for this entry any more.
                this@fadeIn.animator = null
                onEnd()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        this.animator = animator
        animator.start()
        return animator
    }

    private fun ToastEntry.fadeOut(onEnd: () -> Unit): AnimatorSet? {
        val view = this.view ?: return null
        val animator = AnimatorSet()
        // Mirrors fadeIn: the card sinks 100 px while fading out, and onEnd triggers removal and
        // the next entry.
        val popup = (view as ViewGroup).getChildAt(0) ?: return null.also { onEnd() }
        animator.playTogether(
            ObjectAnimator.ofFloat(popup, "alpha", 1f, 0f),
            ObjectAnimator.ofFloat(popup, "translationY", 0f, 100f)
        )
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                this@fadeOut.animator = null
                onEnd()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        this.animator = animator
        animator.duration = 250
        animator.start()
        return animator
    }

    /**
     * On stop, the toast on screen is removed without a fade and the queue is kept; on start,
     * showing resumes with the next queued entry.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_STOP) {
            removeCurrentView()
            isShowing = false
            isResumed = false
        } else if (event == Lifecycle.Event.ON_START) {
            isResumed = true
            showNextIfIdle()
        }
    }
}
