/*
 * Inflates the refresh header layout into itself and can receive PtrUIHandler callbacks from a
 * PtrFrameLayout. Every callback has an empty body, so pull position, reset, prepare, begin and
 * complete events leave the view unchanged.
 */
package com.raldalin.i8birdies.profile

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.resources.ResourceIds3
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrUIHandler
import `in`.srain.cube.views.ptr.indicator.PtrIndicator

class RefreshHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), PtrUIHandler {

    init {
        inflate(context, ResourceIds3.refresh_header, this)
    }

    /**
     * Status and indicator are ignored; the header does not move or animate with the pull.
     */
    override fun onUIPositionChange(
        frame: PtrFrameLayout?,
        isUnderTouch: Boolean,
        status: Byte,
        ptrIndicator: PtrIndicator?
    ) {
    }

    override fun onUIReset(
        frame: PtrFrameLayout?
    ) {
    }

    override fun onUIRefreshPrepare(
        frame: PtrFrameLayout?
    ) {
    }

    override fun onUIRefreshBegin(
        frame: PtrFrameLayout?
    ) {
    }

    override fun onUIRefreshComplete(
        frame: PtrFrameLayout?
    ) {
    }
}
