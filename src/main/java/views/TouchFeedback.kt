package views

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * With [enabled], the view dims while a finger is on it and recovers on release or cancel; the
 * touch still reaches its click listener. Without, any such feedback is removed.
 */
@SuppressLint("ClickableViewAccessibility")
fun View.setTouchFeedback(enabled: Boolean) {
    if (!enabled) {
        setOnTouchListener(null)
        return
    }
    setOnTouchListener { view, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> view.alpha = 0.6f
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.alpha = 1f
        }
        false
    }
}
