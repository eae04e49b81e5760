package animation

import android.animation.Animator
import android.animation.ValueAnimator

/**
 * A utility that manages smooth progress animations using Android's [ValueAnimator].
 *
 * This class provides a convenient API for animating progress values
 * with lifecycle callbacks (onStart, onEnd, onValueChanged) and automatic cancellation
 * of any in-progress animation when a new animation is started.
 *
 */
class ProgressAnimator {

    /**
     * Latest animator, kept so the next call can cancel it and resume from its current value.
     */
    private var animator: ValueAnimator? = null

    /**
     * Animates the progress value from [startPercent] to [targetPercent].
     *
     * If an earlier animation exists, its current value becomes the starting point.
     */
    fun animate(
        startPercent: Float,
        targetPercent: Float,
        onValueChanged: (Float) -> Unit,
        duration: Long = 500L,
        onAnimationStart: (() -> Unit)? = null,
        onAnimationEnd: (() -> Unit)? = null
    ) {
        // Cancel first so the old animator stops sending updates. Its listener records the cancel
        // and skips the end callback.
        animator?.cancel()

        // Read after cancel so motion stays continuous: if the old run stopped at 40 on its way to
        // 80, the new run starts at 40 and ignores startPercent.
        val start = animator?.animatedValue as? Float ?: startPercent
        val newAnimator = ValueAnimator.ofFloat(start, targetPercent).apply {
            addUpdateListener { valueAnimator ->
                onValueChanged(valueAnimator.animatedValue as Float)
            }

            // Attach the listener only when there is a callback to deliver.
            if (onAnimationStart != null || onAnimationEnd != null) {
                addListener(AnimationCallbacks(onAnimationEnd, onAnimationStart))
            }

            this.duration = duration
        }
        animator = newAnimator
        newAnimator.start()
    }


    /**
     * Internal listener that safely handles start/end callbacks.
     *
     * [endCallback] is only called if the animation completes naturally (not cancelled).
     */
    private class AnimationCallbacks(
        private val endCallback: (() -> Unit)?,
        private val startCallback: (() -> Unit)?
    ) : Animator.AnimatorListener {

        private var cancelled = false

        override fun onAnimationCancel(animation: Animator) { cancelled = true }
        override fun onAnimationEnd(animation: Animator) {
            if (!cancelled) endCallback?.invoke()
        }
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {
            startCallback?.invoke()
        }
    }
}
