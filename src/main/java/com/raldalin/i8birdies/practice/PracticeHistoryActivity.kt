/*
 * Shows a two-tab screen of one user's practice history, with statistics at tab position 0 and the
 * timeline at every other position. Callers open it through start, which puts the UserId into the
 * intent under "USER_ID". The activity reads that extra lazily the first time userId is used.
 * onInit2 styles the title bar before calling super.onInit2 and then selects tab 0. createTabs
 * gives each tab a title and registers the activity as its callback, and createTab builds each
 * tab's fragment for that user.
 */
package com.raldalin.i8birdies.practice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.activity.TabActivity
import com.raldalin.i8birdies.activity.BaseFragment
import com.raldalin.i8birdies.activity.TitleBarFragment
import com.raldalin.i8birdies.activity.WithTitlebar
import resources.ConfigProvider
import titlebar.TitlebarItem

class PracticeHistoryActivity: TabActivity(), TabActivity.TabCallback {
    /**
     * The extra is read and cast only on first access; a missing extra gives null here, which only
     * fails later at the !! in createTab.
     */
    private val userIdLazy = lazy { getIntentExtra("USER_ID") as UserId? }

    companion object {
        @JvmStatic
        fun start(activity: Activity, userId: UserId) {
            val intent = Intent(activity, PracticeHistoryActivity::class.java)
            intent.putExtra(
                "USER_ID",
                userId)
            activity.startActivity(intent)
        }
    }

    private val userId: UserId?
            get() {
                return userIdLazy.value
            }

    override fun onInit2(savedInstanceState: Bundle?) {
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setTitlebarWithButtons(getString(ConfigProvider.practiceHistoryTitle),
            TitlebarItem.BACK)
        super.onInit2(savedInstanceState)
        // selectTab(0) runs after super.onInit2 has done its setup, so the statistics tab is shown
        // first.
        selectTab(0)
    }

    override fun onTabAttached(fragment: BaseFragment, pos: Int) {}

    override fun onTabSelected(fragment: BaseFragment, pos: Int) {}

    override fun createTabs(): Array<TabActivity.TabInfo> {
        val array = arrayOf(TabActivity.TabInfo(), TabActivity.TabInfo())
        array[0].titleRes = ConfigProvider.statisticsTabTitle
        array[0].tabCallback = this
        array[1].titleRes = ConfigProvider.timelineTabTitle
        array[1].tabCallback = this
        return array
    }

    override fun createTab(pos: Int): TitleBarFragment {
        return when(pos) {
            // Any position other than 0 falls through to the timeline, and !! throws a
            // NullPointerException if the activity was started without a USER_ID extra.
            0 -> PracticeStatisticsFragment.newInstance(userId!!)
            else -> PracticeTimelineFragment.newInstance(userId!!)
        }
    }
}
