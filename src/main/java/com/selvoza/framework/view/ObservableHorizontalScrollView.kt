/*
 * A horizontal scroll view that forwards each scroll change to the listeners held for it by
 * ScrollListenerUtil, and exposes itself through the ScrollObservable members.
 */
package com.selvoza.framework.view

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import java.lang.ref.WeakReference

class ObservableHorizontalScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : HorizontalScrollView(context, attrs, defStyleAttr), ScrollObservable {
    override val view: ObservableHorizontalScrollView
        get() = this
    /**
     * The listener list is fetched from ScrollListenerUtil on each access rather than stored here.
     */
    override val scrollListeners: ArrayList<WeakReference<ScrollListener>?>
        get() = ScrollListenerUtil.getScrollListeners(this)

    override val iViewHelper: IViewHelper?
        get() = ViewHelperFactory.create(this)

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Listeners are notified after the base class has handled the change.
        ScrollListenerUtil.notifyScrollChanged(this, l, t, oldl, oldt)
    }
}
