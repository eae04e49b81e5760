/*
 * Makes a centered-drawable text view into a button that shows a looping loading animation in
 * drawable slot 2 while busy and ignores clicks meanwhile. The ProgressIndicator methods show and
 * dismiss start and stop the animation. Both isShowing and the click guard read whether the
 * animation is running.
 */
package com.raldalin.i8birdies.view

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.resources.ResourceIds
import app.resources.getHalfBaseSize
import com.selvoza.framework.view.DrawableCenterTextView
import com.raldalin.i8birdies.activity.ProgressIndicator

class LoadingButton : DrawableCenterTextView, ProgressIndicator {

    /**
     * Created on first use; the resource must be an Animatable drawable or the cast fails.
     */
    private val animDrawable: Animatable by lazy {
        ContextCompat.getDrawable(context, ResourceIds.loadingAnimation) as Animatable
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        compoundDrawablePadding = getHalfBaseSize()
    }

    private fun startAnimation() {
        setDrawable(2, animDrawable as Drawable)
        animDrawable.start()
    }

    private fun stopAnimation() {
        animDrawable.stop()
        setDrawable(2, null)
    }

    fun isAnimationRunning(): Boolean {
        return animDrawable.isRunning
    }

    override fun isShowing(): Boolean {
        return animDrawable.isRunning
    }

    override fun dismiss() {
        stopAnimation()
    }

    override fun show() {
        startAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the animation and removes the drawable when the view leaves the window, so
        // isShowing turns false.
        stopAnimation()
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // Every listener is wrapped, null included, so a click while the animation runs never
        // reaches it.
        super.setOnClickListener(ClickGuardListener(l))
    }

    private inner class ClickGuardListener(private val delegate: OnClickListener?) : OnClickListener {
        override fun onClick(v: View) {
            if (!animDrawable.isRunning)
                delegate?.onClick(v)
        }
    }
}
