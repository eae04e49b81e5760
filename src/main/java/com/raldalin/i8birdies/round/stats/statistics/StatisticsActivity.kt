/*
 * Shows a single statistics screen inside a tab pager under a white title bar, and offers static
 * launchers that pack the current or given user id plus optional filters, club, course or flags
 * into intent extras. The launching intent's extras are handed to the hosted fragment as its
 * arguments. With only one tab, the tab strip is hidden and swiping is turned off.
 * startWithOptions delivers a result callback only when the caller is a BaseActivity.
 */
package com.raldalin.i8birdies.round.stats.statistics

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.raldalin.i8birdies.R.string as Strings
import com.google.common.collect.Lists
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.school.indoor.setupTabPager
import app.view.getStringFromContextDefault
import app.ui.binding.TabPagerBinding
import titlebar.TitlebarItem

/** a wrapper activity to host StatsFragment */
class StatisticsActivity : OverlayTrackingActivity() {

    // -- UI Fields --
    private val binding by lazy { createBinding() }

    /**
     * Created lazily on first access, which happens while the tab list is built in onInit2, after
     * the activity's intent is available.
     */
    private val statsFragment by lazy { createStatsFragment() }

    // -- Methods for Initialization --
    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setTitlebarTitle(Strings.titlebarTitle.getStringFromContextDefault())
        setTitlebarButtons(TitlebarItem.STATISTICS)
        // the binding is inflated before the excluded view ids are set
        val viewBinding = binding
        setExcludedViewIds()
        setContentView(viewBinding.root)

        // The list holds one title and fragment pair, so tabs.size is 1 and both size checks below
        // evaluate to false.
        val tabs = Lists.newArrayList(
            Strings.statsTabTitle.getStringFromContextDefault() to statsFragment
        )

        setupTabPager(viewBinding.tabLayout, viewBinding.viewPager, 0, *tabs.toTypedArray())

        // With one tab the strip is hidden and paging is locked; adding a second pair to the list
        // above would turn on both.
        viewBinding.tabLayout.setVisible(tabs.size > 1)
        viewBinding.viewPager.swipeable = tabs.size > 1
    }

    override fun isTitlebarShown(): Boolean {
        return true
    }

    private fun StatisticsActivity.createBinding() = TabPagerBinding.inflate(layoutInflater)

    private fun StatisticsActivity.createStatsFragment() = StatsFragment().apply {
        // The fragment receives the launching intent's extras bundle, which is null if the
        // activity was started without extras.
        arguments = intent.extras
    }

    // -- Companion --
    companion object {
        @JvmStatic
        fun startWithFilters(
            activity: Activity,
            rangeFilter: Filter.CompareFilter?,
            compareFilter: Filter.CompareFilter?
        ) {
            // Either filter may be null; the key is still put, with a null value.
            activity.startActivity(
                Intent(activity, StatisticsActivity::class.java)
                    .putExtra("USER_ID", UserManager.instance.userId)
                    .putExtra("RANGE_FILTER_KEY", rangeFilter)
                    .putExtra("COMPARE_FILTER_KEY", compareFilter)
            )
        }

        @JvmStatic
        fun startWithStrokeGained(activity: Activity, scroll2StrokeGained: Boolean) {
            // Carries the same user id extra as the other launchers but no club, course or premium
            // flag.
            Intent(activity, StatisticsActivity::class.java)
                .putExtra("USER_ID", UserManager.instance.userId)
                .putExtra("VIEW_STROKE_GAINED", scroll2StrokeGained)
                .let(activity::startActivity)
        }

        @JvmStatic
        fun startForUser(activity: Activity, userId: UserId?) {
            // All other options take their defaults: no club or course, bypassPremium false and no
            // callback. A null userId here replaces the default of the current user's id.
            startWithOptions(activity, userId)
        }

        fun startWithOptions(
            activity: Activity,
            userId: UserId? = UserManager.instance.userId,
            club: Club2? = null,
            courseId: CourseId? = null,
            bypassPremium: Boolean = false,
            callback: ActivityResultCallback<ActivityResult>? = null
        ) {
            val intent = Intent(activity, StatisticsActivity::class.java)
                .putExtra("CLUB", club)
                .putExtra("COURSE_ID", courseId)
                .putExtra("USER_ID", userId)
                .putExtra("BYPASS_PREMIUM", bypassPremium)
            // When the caller is not a BaseActivity or no callback is given, the activity is
            // started plainly and any callback is dropped.
            if (activity is BaseActivity && callback != null) {
                activity.launchForResult(intent, callback)
            } else {
                activity.startActivity(intent)
            }
        }
    }
}
