package com.raldalin.i8birdies.tournament2

import com.raldalin.i8birdies.profile.view.MyPtrFrameLayout

/** Pull-to-refresh set-up for the list screens. */
object PullRefreshHelper {

    /** Runs [callback] each time the user pulls [frame] down to refresh. */
    @JvmStatic
    fun setOnRefresh(frame: MyPtrFrameLayout, callback: () -> Unit) = setupPullToRefresh(frame, callback)
}
