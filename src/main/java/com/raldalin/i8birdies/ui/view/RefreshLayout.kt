/*
 * Wraps content in a PtrFrameLayout with a RefreshHeaderView whose accent color comes from XML.
 * The constructor sets the pull thresholds, durations and resistance. Once the content is scrolled
 * to its top, a pull that passes 90% of the header height starts a refresh, and refreshListener is
 * then called.
 */
package com.raldalin.i8birdies.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import com.raldalin.i8birdies.R.styleable as StyleableRes
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import pullrefresh.RefreshHeaderView

class RefreshLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : PtrFrameLayout(context, attrs, defStyleAttr) {

    var loadMoreListener: (() -> Unit)? = null
    var refreshListener: (() -> Unit)? = null

    init {
        // The refresh header view.
        val header = RefreshHeaderView(context)
        // Read header style attributes from xml file.
        context.obtainStyledAttributes(attrs, StyleableRes.RefreshLayout).run {
            header.setAccentColor(getColor(StyleableRes.RefreshLayout_accentColor, Color.WHITE))
            recycle()
        }
        // The percentage of the header height to refresh when the content view is pulled down.
        setRatioOfHeaderHeightToRefresh(0.9f)
        // With pull-to-refresh enabled, the refresh starts as soon as the threshold is passed
        // during the pull, not on release.
        setPullToRefresh(true)
        setKeepHeaderWhenRefresh(true)
        setDurationToCloseHeader(500)
        setDurationToClose(300)
        // Resistance while moving.
        resistance = 1.8f
        setHeaderView(header)
        // Registering the header as a UI handler lets it receive the pull and refresh state
        // changes that it draws.
        addPtrUIHandler(header)

        setPtrHandler(object: PtrHandler {
            // A refresh is allowed only while the content cannot scroll further up.
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // The header is kept during a refresh, so whoever handles refreshListener must end
                // the refresh through the frame's refreshComplete.
                refreshListener?.invoke()
            }
        })
    }

}
