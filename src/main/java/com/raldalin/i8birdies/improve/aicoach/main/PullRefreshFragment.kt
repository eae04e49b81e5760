package com.raldalin.i8birdies.improve.aicoach.main

import android.view.View
import app.refresh.header.ImageRefreshHeader
import com.raldalin.i8birdies.round.BaseFragment
import com.raldalin.i8birdies.util.AppUtil
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

/**
 * A main-tab fragment whose content sits in a pull-to-refresh layout with the image header. The
 * header (statusController) shows the loading or the refresh text; the subclass ends a refresh
 * with ptrLayout.refreshComplete().
 */
abstract class PullRefreshFragment : BaseFragment() {

    // isLoadingEnabled (BaseFragment): whether the content can be pulled down to reload; read when the layout is set up.

    var ptrLayout: PtrFrameLayout? = null
        private set

    lateinit var statusController: ImageRefreshHeader
        private set

    /** The event, once posted, reaches onEvent. */
    fun addReceiverAction(action: String) = registerEvent(action)

    /** The event, once posted by an activity, reaches onEvent. */
    fun registerActivityEvent(event: String) = registerEvent(event)

    fun setupPtrLayout(layout: PtrFrameLayout) {
        ptrLayout = layout
        statusController = ImageRefreshHeader(layout.context)
        AppUtil.configurePullToRefresh(layout)
        layout.headerView = statusController
        layout.addPtrUIHandler(statusController)
        layout.isEnabled = isLoadingEnabled
        layout.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean =
                PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)

            override fun onRefreshBegin(frame: PtrFrameLayout) = onPullRefresh()
        })
    }

    /** Runs when the content is pulled down; without a reload the header just closes. */
    protected open fun onPullRefresh() {
        ptrLayout?.refreshComplete()
    }
}
