package pullrefresh

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Puts an activity's content view inside a full-size container of its own, so the screen has
 * one outermost layout to which views can later be added over the content.
 */
class ContentWrapper(private val activity: Activity) {

    fun wrap(content: View): View {
        val container = FrameLayout(activity)
        (content.parent as? ViewGroup)?.removeView(content)
        container.addView(content, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return container
    }
}
