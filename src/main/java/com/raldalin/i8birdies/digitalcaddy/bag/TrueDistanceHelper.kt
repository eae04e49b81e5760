package com.raldalin.i8birdies.digitalcaddy.bag

import android.content.Context
import android.os.Bundle
import com.selvoza.framework.getActivity
import com.raldalin.i8birdies.activity.BaseWebActivity
import com.raldalin.i8birdies.util.StatisticsUtil

/**
 * The click is logged with its source before the help article opens full screen.
 */
fun openTrueDistanceHelp(context: Context) {
    val params = Bundle()
    params.putString("source", "see_how_works")
    StatisticsUtil.logEvent("click_true_distance_hint", params)

    val url = "https://help.golfapp.example/article/660-true-distance-club-recommendations"
    BaseWebActivity.startFullscreenWebPage(context.getActivity(), url, false)
}

/** The true-distance help, for callers that reach it through the helper's name. */
object TrueDistanceHelper {
    @JvmStatic
    fun openTrueDistanceHelp(context: Context) = com.raldalin.i8birdies.digitalcaddy.bag.openTrueDistanceHelp(context)

    /** The "include in true distance" label opens the same help article. */
    @JvmStatic
    fun showTrueDistanceInfo(context: Context) = openTrueDistanceHelp(context)
}
