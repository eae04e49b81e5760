/*
 * Shows a user's courses on two swipeable pages, a saved list and a bucket list, under a tab
 * strip, and logs which page is viewed. Callers start it through the companion functions, which
 * put a user id and a starting page index into the intent. onCreate builds the page list, hands it
 * to the pager adapter, replaces each tab's view with a text view whose bold state tracks
 * selection, and then jumps to the requested page. Each tab's view tag is the name sent to the
 * statistics event.
 */
package com.raldalin.i8birdies.course2

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.base.ObserverActivity
import app.golf.localization.getString2
import app.resources.ResourceIds
import app.resources.setTextSizeSp
import app.ui.binding.TabsBinding
import titlebar.TitlebarItem
import com.google.android.material.tabs.TabLayout
import com.selvoza.framework.setBoldText
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.FragmentContainerActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.util.StatisticsUtil

class CourseSavedActivity : ObserverActivity() {

    /**
     * Starting page: 0 opens the saved page and 1 the bucket list, matching the order of the list
     * built in onCreate.
     */
    private val savedTypeIndex: Int by lazy { getSerializableExtra2("TYPE_INDEX") as Int }
    private val userId: UserId by lazy { getSerializableExtra2("USER_ID") as UserId }
    private val binding: TabsBinding by lazy { TabsBinding.inflate(layoutInflater) }

    companion object {
        fun start(context: Context) {
            launch(context)
        }

        /**
         * Defaults to the signed-in user and the first page, so start opens that user's saved
         * page.
         */
        fun launch(context: Context, userId: UserId? = UserManager.instance.userId, savedTypeIndex: Int = 0) {
            val intent = Intent(context, CourseSavedActivity::class.java)
            intent.putExtra("USER_ID", userId)
            intent.putExtra("TYPE_INDEX", savedTypeIndex)
            context.startActivity(intent)
        }

        /** The followed courses: the saved page, the first one. */
        fun startCoursesFollowed(activity: BaseActivity) {
            launch(activity)
        }

        /** The courses the signed-in player has played, in their own page. */
        fun startCoursesPlayed(activity: BaseActivity) {
            FragmentContainerActivity.start(activity, CoursePlayedFragment::class.java,
                Bundle().apply { putSerializable("USER_ID", UserManager.instance.userId) })
        }

        fun startBucketList(context: Context) {
            launchBucketList(context)
        }

        /**
         * Same as launch but fixes the index at 1, so the pager opens on the bucket list page.
         */
        fun launchBucketList(context: Context, userId: UserId? = UserManager.instance.userId) {
            val intent = Intent(context, CourseSavedActivity::class.java)
            intent.putExtra("USER_ID", userId)
            intent.putExtra("TYPE_INDEX", 1)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setTitlebarWithButtons(ResourceIds.courseSavedTitle.getString2(), TitlebarItem.DEFAULT)
        setExcludedViewIds(-1)
        setContentView(binding.root)

        // The order here sets the tab positions: position 0 is saved and position 1 is bucket
        // list, which the tags below and the starting index rely on.
        val data = listOf(
            ResourceIds.savedTab to CourseSavedFragment.newInstance(userId),
            ResourceIds.bucketListTab to CourseWishlistFragment.newInstance(userId),
        )

        val adapter = CoursePagerAdapter(data, this, supportFragmentManager)
        // With two pages this is 1, so both fragments stay alive while the user swipes.
        binding.viewPager.offscreenPageLimit = data.size - 1
        binding.viewPager.adapter = adapter
        // This creates one tab per adapter page, so the custom views below must be set after it.
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        for (index in 0 until binding.tabLayout.tabCount) {
            val tab = binding.tabLayout.getTabAt(index) ?: continue
            val tabTextView = TextView(this)
            // Only the first tab starts bold. The listener's onTabSelected and onTabUnselected overrides then switch the
            // bold state.
            tabTextView.setBoldText(index == 0)
            tabTextView.setTextColor(Color.BLACK)
            tabTextView.setTextSizeSp(17)
            tabTextView.gravity = Gravity.CENTER
            tabTextView.text = adapter.getPageTitle(index)
            // The tag is the name trackTab logs for the tab.
            tabTextView.tag = if (index == 1) "bucket_list" else "saved"
            tab.customView = tabTextView
        }

        // The listener is added before the page is set, so starting at index 1 fires
        // onTabSelected, which bolds tab 1 and logs "bucket_list", while onTabUnselected un-bolds
        // tab 0.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                (tab.customView as? TextView)?.setBoldText(true)
                trackTab(tab.customView?.tag as? String)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                (tab.customView as? TextView)?.setBoldText(false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        binding.viewPager.currentItem = savedTypeIndex
        // Page 0 is already selected, so no selection event fires and the view has to be logged
        // here.
        if (savedTypeIndex == 0) {
            trackTab("saved")
        }
    }

    /**
     * Sends the view_course_list event with the tab name; a tab without a String tag logs a null
     * value.
     */
    private fun trackTab(tab: String?) {
        val bundle = Bundle()
        bundle.putString("tab", tab)
        StatisticsUtil.logEvent2("view_course_list", bundle)
    }

    /**
     * Each pair holds a string resource id for the tab title and the prebuilt fragment for that
     * page.
     */
    private class CoursePagerAdapter(private val data: List<Pair<Int, Fragment>>, private val context: Context, fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return data.size
        }

        override fun getItem(position: Int): Fragment {
            // Returns the same fragment instance built in onCreate rather than making a new one.
            return data[position].second
        }

        override fun getPageTitle(position: Int): String {
            val resId = data[position].first
            return context.getString(resId)
        }
    }
}
