/*
 * Extends the classic refresh footer so that, when enableEdge2Edge is set, it moves up by the
 * bottom system-bar inset while loading more and moves back afterwards. The constructor records
 * that inset on each insets pass and reads the flag from XML. onStateChanged applies or clears a
 * negative top margin.
 */
package com.raldalin.i8birdies.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.raldalin.i8birdies.R.styleable as StyleableRes
import com.selvoza.framework.setMargins
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.api.RefreshLayout

class SmartRefreshFooter : ClassicsFooter {

    /**
     * Stays -1 until insets arrive; while it is not above 0, the margin is never touched.
     */
    private var insetBottom: Int = -1

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        ViewCompat.setOnApplyWindowInsetsListener(
            this
        ) { _, insets ->
            val mainInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            insetBottom = mainInsets.bottom
            // The insets are consumed, so this view's children do not receive them.
            WindowInsetsCompat.CONSUMED
        }
        val enableEdge2EdgeFooter = context.obtainStyledAttributes(attrs, StyleableRes.SmartRefreshFooter, 0, 0)
        enableEdge2Edge = enableEdge2EdgeFooter.getBoolean(StyleableRes.SmartRefreshFooter_enableEdge2Edge, false)
        enableEdge2EdgeFooter.recycle()
    }

    var enableEdge2Edge:Boolean = false

    override fun onStateChanged(
        refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState
    ) {
        super.onStateChanged(refreshLayout, oldState, newState)
        if (enableEdge2Edge && insetBottom > 0) {
            if (newState == RefreshState.PullUpToLoad && oldState == RefreshState.None) {
                // Example: a 48 px bottom inset gives a top margin of -48 when a pull-up starts
                // from idle.
                setMargins(top = -insetBottom)
            } else if (newState == RefreshState.None || newState == RefreshState.LoadFinish) {
                setMargins(top = 0)
            }
        }
    }
}
