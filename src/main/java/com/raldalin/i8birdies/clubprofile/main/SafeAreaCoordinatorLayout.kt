/*
 * Lets a CoordinatorLayout stop an AppBarLayout from scrolling further once a chosen safeView fits
 * inside the layout. In dispatchTouchEvent the layout watches raw touches to lock a drag direction
 * and record the latest vertical finger delta in pendingOffset. It also records fling velocity
 * from nested flings and drops positive-dy nested pre-scrolls while safeView is not overflowing.
 * The nested Behavior reads this shared state in setTopAndBottomOffset to refuse or adjust app bar
 * offsets. It only sees the layout after its first onLayoutChild.
 */
package com.raldalin.i8birdies.clubprofile.main

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.NestedScrollingChild
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

// CoordinatorLayout that stops consuming upward scrolls once [safeView] lies fully inside its bounds.

class SafeAreaCoordinatorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CoordinatorLayout(
    context, attrs), NestedScrollingChild {

    /**
     * Set by the owner. While null, isSafeViewOverflowing is true and each override passes its
     * call through unchanged.
     */
    var safeView: View? = null
    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var lastTouchX: Float = 0f
    private var lastTouchY: Float = 0f
    private var activePointerId: Int = 0
    private var dragDirection = DRAG_DIRECTION_NONE
    /**
     * The last nested fling velocityY. It is reset to 0 on each down, so the Behavior's clamp
     * applies until a fling with negative velocity arrives.
     */
    private var flingVelocity = 0
    /**
     * Vertical finger delta in pixels from the latest move, positive when the finger moves up.
     * Int.MAX_VALUE means no vertical drag since the last down, up or cancel.
     */
    private var pendingOffset = 0

    val isSafeViewOverflowing: Boolean
        get() = safeView == null || safeView!!.bottom > height

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean {
        // For positive dy while safeView fits, this returns true without calling the parent
        // implementation.
        if (!isSafeViewOverflowing && dy > 0) return true
        return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = ev.x
                lastTouchY = ev.y
                flingVelocity = 0
                dragDirection = DRAG_DIRECTION_NONE
                pendingOffset = Int.MAX_VALUE
                activePointerId = ev.getPointerId(0)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                val actionIndex = ev.actionIndex
                lastTouchX = ev.getX(actionIndex)
                lastTouchY = ev.getY(actionIndex)
                activePointerId = ev.getPointerId(actionIndex)
            }
            MotionEvent.ACTION_MOVE -> {
                val pointerIndex = ev.findPointerIndex(activePointerId)
                if (pointerIndex == -1) {
                    return@dispatchTouchEvent super.dispatchTouchEvent(ev)
                }
                val x = ev.getX(pointerIndex)
                val y = ev.getY(pointerIndex)
                // lastTouchX is never updated on move, so horizontal locking measures total
                // sideways travel since the down or the last pointer change.
                val dx = lastTouchX - x
                val dy = lastTouchY - y
                when (dragDirection) {
                    DRAG_DIRECTION_NONE -> {
                        // Horizontal is tested first, so if both axes pass touchSlop on the same
                        // event the drag locks horizontal until up or cancel.
                        if (abs(dx) > touchSlop) {
                            dragDirection = DRAG_DIRECTION_HORIZONTAL
                        } else if (abs(dy) > touchSlop) {
                            dragDirection = DRAG_DIRECTION_VERTICAL
                            // lastTouchY is not advanced before the slop is crossed, so the first
                            // value includes the whole slop travel. Example: down at y 500, a move
                            // to 480 with slop 16 gives 20.
                            pendingOffset = (lastTouchY - y).toInt()
                            lastTouchY = y
                        }
                    }
                    DRAG_DIRECTION_VERTICAL -> {
                        pendingOffset = (lastTouchY - y).toInt()
                        lastTouchY = y
                    }
                    DRAG_DIRECTION_HORIZONTAL -> {}
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val actionIndex = ev.actionIndex
                val pointerId = ev.getPointerId(actionIndex)
                if (pointerId == activePointerId) {
                    // choose another as active pointer

                    val newActionIndex = if (actionIndex == 0) 1 else 0
                    // before changing active pointer, reset coordinates
                    lastTouchX = ev.getX(newActionIndex)
                    lastTouchY = ev.getY(newActionIndex)

                    activePointerId = ev.getPointerId(newActionIndex)
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // The next down overwrites all of these before any move reads them.
                lastTouchX = -1f
                lastTouchY = -1f
                activePointerId = -1
                dragDirection = DRAG_DIRECTION_NONE
                pendingOffset = Int.MAX_VALUE
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        // Stored for the Behavior; super still runs, so normal fling handling continues.
        flingVelocity = velocityY.toInt()
        return super.onNestedPreFling(target, velocityX, velocityY)
    }

    override fun onNestedPreScroll(
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int,
    ) {
        // once [safeView] is fully inside the layout, upward scrolls are not consumed here
        if (safeView != null && safeView!!.bottom <= height && dy > 0) {
            return
        }
        super.onNestedPreScroll(target, dx, dy, consumed, type)
    }

    class Behavior(context: Context, attrs: AttributeSet) : AppBarLayout.Behavior(context, attrs) {
        private var lastOffset = 0
        private var layout: SafeAreaCoordinatorLayout? = null

        override fun setTopAndBottomOffset(offset: Int): Boolean {
            layout?.let {
                if (it.safeView != null) {
                    // dy is the change from the last requested offset and is positive when the
                    // offset decreases. lastOffset stores the requested offset even when a
                    // different one is applied or the request is refused.
                    val dy = lastOffset - offset
                    lastOffset = offset
                    if (dy < 0) {
                        // An increasing offset during a downward finger drag (negative
                        // pendingOffset) skips the checks below and goes to super unchanged.
                        if (it.pendingOffset != Int.MAX_VALUE && it.pendingOffset < 0) {
                            return@let
                        }
                    }
                    if (it.flingVelocity >= 0) {
                        // Returns false without applying the offset when safeView already fits.
                        if (!it.isSafeViewOverflowing) return false
                        val safeView = it.safeView
                        if (safeView != null) {
                            val diffY = it.bottom - safeView.bottom
                            // Example: lastOffset -100 and offset -70 give dy -30. With diffY -20,
                            // -30 < -20, so super gets -70 + 30 - 20 = -60.
                            if (dy < diffY) return super.setTopAndBottomOffset(offset - dy + diffY)
                        }
                    }
                }
            }
            return super.setTopAndBottomOffset(offset)
        }

        override fun onLayoutChild(parent: CoordinatorLayout, abl: AppBarLayout, layoutDirection: Int): Boolean {
            if (parent is SafeAreaCoordinatorLayout) {
                // Until this runs, layout is null and setTopAndBottomOffset passes every offset
                // straight to super.
                this.layout = parent
            }
            return super.onLayoutChild(parent, abl, layoutDirection)
        }
    }

    private companion object {
        private const val DRAG_DIRECTION_NONE = 0
        private const val DRAG_DIRECTION_HORIZONTAL = 1
        private const val DRAG_DIRECTION_VERTICAL = 2
    }
}
