/*
 * A vertical LinearLayout that the user can drag as a whole. On release it either reports to a
 * ScrollCallback or animates back to where the drag began. An inner DialogInsertScrollView reports
 * reaching its top and bottom through listeners that set edge flags. dispatchTouchEvent,
 * onInterceptTouchEvent and onTouchEvent combine those flags with the touch slop and the finger
 * direction to decide whether a gesture goes to the children or moves this layout. All custom
 * handling applies only while the callback reports isScrollable(); otherwise events take the
 * normal LinearLayout path.
 */
package com.raldalin.i8birdies.dialog.base

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import com.selvoza.framework.util.JkLog
import com.raldalin.i8birdies.util.AppUtil
import app.resources.DimenRes
import app.resources.ResourceIds2

class ScrollVerticalLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private var scrollCallback: ScrollCallback? = null

    private var startXValue: Float = 0f
    private var startYValue: Float = 0f
    private var downward: Boolean = false

    private var deltaX: Float = 0f
    private var deltaY: Float = 0f

    private var lastX: Float = 0f
    private var lastY: Float = 0f
    /**
     * The layout's top, captured on each dispatched ACTION_DOWN. It is the reference for click
     * detection, the upward drag limit and the snap-back target.
     */
    private var lastTop: Int = 0
    private var enabled: Boolean = false
    /**
     * The furthest the layout may be dragged above lastTop. It comes from a dimension resource and
     * can be replaced through setOffsetLimit.
     */
    private var offsetLimit = resources.getDimension(DimenRes.dialogScrollOffset)
    /**
     * Finger movement is divided by this factor, so a 50 px move relative to lastY shifts the
     * layout by 20 px in that event.
     */
    private val dragFactor = 2.5
    private var scrollAtBottom: Boolean = false
    private var scrollAtTop: Boolean = false
    private var scrollView: DialogInsertScrollView? = null
    private var scrollStateChanged: Boolean = false
    private var touchSlopExceeded: Boolean = false
    private var touchInsideView: Boolean = false
    private var intercepting: Boolean = false
    private var canScrollUp = false

    /**
     * How far top must move down for a slow release to still count as a release rather than a snap
     * back.
     */
    private var flingThreshold = AppUtil.dpToPx(100f)
    private val minFlingVelocity = 0.001
    private val minFlingDistance = 100

    private var downTime: Long = 0
    private var intercepting2: Boolean = false

    init {
        // Posted so the lookup runs after inflation has added the children. Until then scrollView
        // is null and every touch counts as outside it.
        post {
            scrollView = findViewById(ResourceIds2.dialogInsertScrollView)
            val insertScrollView = scrollView
            if (insertScrollView != null) {
                insertScrollView.setOnScrollToBottomListener(ScrollBottomListener(this))
                insertScrollView.setOnScrollToTopListener(ScrollTopListener(this))
            }
        }

        enabled = true
        scrollAtTop = true
        downward = true
    }

    /**
     * Set only when this layout's own onTouchEvent receives ACTION_DOWN, meaning no child took the
     * down event. It is cleared on each dispatched ACTION_DOWN before the children see it.
     */
    private var touchDown: Boolean = false

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        try {
            // While an animation runs or touch is disabled, every event is consumed and nothing
            // moves.
            if (AnimatedDialog.isAnimating() || !enabled) return true

            if (scrollCallback?.isScrollable() != true) {
                return super.dispatchTouchEvent(ev)
            }

            when (ev!!.action) {
                MotionEvent.ACTION_DOWN -> {
                    startYValue = ev.y
                    startXValue = ev.x
                    deltaX = 0f
                    deltaY = 0f
                    lastTop = top

                    touchInsideView = isTouchInsideScrollView(startXValue, startYValue)
                    downward = true
                    intercepting = false
                    touchSlopExceeded = false
                    touchDown = false
                }
                MotionEvent.ACTION_MOVE -> {
                    // True when the finger is above its start point (y has decreased).
                    downward = ev.y - startYValue < 0f
                    // When the inner scroll view has just reached an edge, the start point is
                    // reset so that slop and direction are measured from that moment.
                    if (scrollStateChanged &&
                        (scrollAtTop || scrollAtBottom)) {
                        scrollStateChanged = false
                        lastX = ev.x
                        lastY = ev.y
                        startYValue = ev.y
                        startXValue = ev.x
                        downTime = System.currentTimeMillis()
                    }
                    deltaX = Math.abs(ev.x - startXValue)
                    deltaY = Math.abs(ev.y - startYValue)

                    touchSlopExceeded = ((Math.abs(deltaX) >= ViewConfiguration.get(context).scaledTouchSlop)
                            || (Math.abs(deltaY) >= ViewConfiguration.get(context).scaledTouchSlop))

                }
            }

            // Down events always go to the children so they can claim the gesture.
            if (ev.action == MotionEvent.ACTION_DOWN) {
                return super.dispatchTouchEvent(ev)
            }

            // An up event that the layout is not handling itself is also delivered to the
            // children. The checks below still run afterwards.
            if (!intercepting && ev.action == MotionEvent.ACTION_UP && !touchDown) {
                super.dispatchTouchEvent(ev)
            }

            // At the bottom edge, with canScrollUp set and the finger moving up inside the scroll
            // view, the move is consumed and acted on by no one.
            if (!touchDown && scrollAtBottom && canScrollUp && touchSlopExceeded && downward && touchInsideView) {
                return true
            }

            // Leave the gesture to the children unless the layout itself should be dragged
            if (!intercepting && ((!scrollAtTop && !scrollAtBottom) || (scrollAtTop && downward) || (scrollAtBottom && !downward)
                    || ev.action != MotionEvent.ACTION_MOVE || !touchSlopExceeded)) {
                return super.dispatchTouchEvent(ev)
            }

            // Reached when the layout is already intercepting, or for a move past the slop that
            // pulls away from the edge: finger moving down at the top, or up at the bottom.
            if (touchSlopExceeded) {
                intercepting = true
            }

            return onTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        return true
    }

    fun setAtBottom(scrollAtBottom: Boolean) {
        if (scrollAtBottom != this.scrollAtBottom) {
            this.scrollAtBottom = scrollAtBottom
        }
        // After this call, canScrollUp is the inverse of the bottom flag, even when the flag did
        // not change.
        canScrollUp = !scrollAtBottom
    }

    fun setOffsetLimit(value: Int) {
        offsetLimit = value.toFloat()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = ev.x
                lastY = ev.y

                intercepting2 = false
            }
            MotionEvent.ACTION_MOVE -> {
                lastX = ev.x
                lastY = ev.y

                // The children lose the move once the slop is passed and any of these holds: the
                // content touches both edges, the finger pulls away from the edge the scroll view
                // sits at, or the touch began outside the scroll view.
                intercepting2 = touchSlopExceeded && ((scrollAtTop && scrollAtBottom)
                        || (scrollAtBottom && downward)
                        || (scrollAtTop && !downward) || !touchInsideView)
            }
            MotionEvent.ACTION_UP -> {
                intercepting2 = false
            }
        }

        return intercepting2 || super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!enabled) return true

        if (scrollCallback?.isScrollable() != true) {
            return super.onTouchEvent(event)
        }

        val x = event.x
        val y = event.y

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = x
                lastY = y
                touchDown = true
                downTime = System.currentTimeMillis()
                JkLog.logErrorWithTag("offsetY  ACTION_DOWN", lastY.toString())
            }

            // 手指抬起
            MotionEvent.ACTION_UP -> {
                // If top is unchanged since the down event, the layout was not dragged, so a tap
                // within the slop becomes a click.
                if (lastTop == top) { // 触发OnClick
                    if (!touchSlopExceeded) {
                        return callOnClick()
                    }
                } else {
                    // A fast flick, or a downward drag larger than flingThreshold, triggers a
                    // release; anything else snaps back. For example, with top moving from 400 to
                    // 550 and a 100 px threshold, lastTop - top is -150, so onRelease is called.
                    if (isFlingFast((y - lastY).toDouble())) {
                        onTouchReleased()
                    } else if (lastTop - top < 0 && Math.abs(lastTop - top) > flingThreshold) {
                        onTouchReleased()
                    } else {
                        animateBack()
                    }
                }
            }

            // 手指拖动
            MotionEvent.ACTION_MOVE -> {
                val offsetY = (y - lastY) / dragFactor

                // The first two branches handle the finger reversing against the current edge.
                // They stop intercepting and pin the layout at lastTop - offsetLimit, keeping its
                // height.
                if (intercepting && lastTop > top + offsetY.toInt() && scrollAtTop && downward && !scrollAtBottom && !touchDown && touchInsideView) {
                    intercepting = false
                    layout(left, (lastTop - offsetLimit).toInt(), right, (lastTop + bottom - top - offsetLimit).toInt())
                } else if (intercepting && lastTop < top + offsetY.toInt() && scrollAtBottom && !downward && !scrollAtTop && !touchDown && touchInsideView) {
                    intercepting = false
                    layout(left, (lastTop - offsetLimit).toInt(), right, (lastTop + bottom - top - offsetLimit).toInt())
                } else if (top + offsetY.toInt() >= lastTop - offsetLimit) {
                    layout(left, top + offsetY.toInt(), right, bottom + offsetY.toInt())
                }
            }
        }

        return true
    }


    /**
     * Only a real change sets scrollStateChanged, which makes the next move at an edge reset the
     * start point.
     */
    fun setScrollBottomState(isBottomState: Boolean) {
        if (isBottomState != scrollAtBottom) {
            scrollAtBottom = isBottomState
            scrollStateChanged = true
        }
    }

    fun setScrollTopState(isTopState: Boolean) {
        if (isTopState != scrollAtTop) {
            scrollAtTop = isTopState
            scrollStateChanged = true
        }
    }

    fun setScrollVerticalLinearLayoutInterface(scrollCallback: ScrollCallback) {
        this.scrollCallback = scrollCallback
    }

    private fun animateBack() {
        // Touch stays disabled until the animation ends, so a new drag cannot start partway
        // through it.
        enabled = false

        val animator = ValueAnimator.ofInt(top, lastTop)
        val oldHeight = bottom - top
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener {
            val newTop = it.animatedValue as Int
            layout(left, newTop, right, newTop + oldHeight)
        }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                enabled = true
            }

            override fun onAnimationStart(animation: Animator) {

            }
        })
        // The height ratio is capped at 1, so the snap back lasts at most 250 ms.
        val duration = 250 * Math.min(1, oldHeight / flingThreshold)
        animator.duration = duration.toLong()

        animator.start()
    }

    private fun onTouchReleased() {
        scrollCallback?.onRelease()
    }

    private fun isTouchInsideScrollView(x: Float, y: Float): Boolean {
        // Converts the scroll view's screen position into this layout's coordinates and tests the
        // point against the scroll view's measured bounds.
        if (scrollView == null) return false

        val localView = IntArray(2)
        val localScrollView = scrollView!!
        localScrollView.getLocationOnScreen(localView)
        val selfLocation = IntArray(2)
        getLocationOnScreen(selfLocation)
        val viewLeftBorder = localView[0] - selfLocation[0]
        val viewTopBorder = localView[1] - selfLocation[1]
        val viewRightBorder = viewLeftBorder + localScrollView.measuredWidth
        val viewBottomBorder = viewTopBorder + localScrollView.measuredHeight
        return y >= (viewTopBorder) && y <= (viewBottomBorder) && x >= (viewLeftBorder)
                && x <= (viewRightBorder)
    }

    private fun isFlingFast(distance: Double): Boolean {
        // Pixels moved divided by milliseconds since downTime. For example, 150 px in 300 ms gives
        // 0.5, above the 0.001 minimum, so the flick counts as fast.
        return distance > minFlingDistance && distance / (System.currentTimeMillis() - downTime) > minFlingVelocity
    }

    private class ScrollTopListener internal constructor(private val mScrollVerticalLinearLayout: ScrollVerticalLinearLayout) : DialogInsertScrollView.OnScrollToTopListener {
        override fun onScrollToTop(isScrollToTop: Boolean) {
            mScrollVerticalLinearLayout.setScrollTopState(isScrollToTop)
        }
    }

    private class ScrollBottomListener internal constructor(private val mScrollVerticalLinearLayout: ScrollVerticalLinearLayout) : DialogInsertScrollView.OnScrollToBottomListener {
        override fun onScrollToBottom(isSrollToBottom: Boolean) {
            mScrollVerticalLinearLayout.setScrollBottomState(isSrollToBottom)
        }
    }

    /**
     * isScrollable gates all custom touch handling, and onRelease is called when a drag is
     * released far enough or fast enough.
     */
    interface ScrollCallback {
        fun onRelease()

        fun isScrollable(): Boolean
    }
}
