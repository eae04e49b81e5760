/*
 * Shows swing and club statistics in a tabbed pager. The strokes-gained tab is always present. An
 * indoor statistics tab is added only when the launch intent's EXTRA_DATA flag is true.
 * launchWithOptions sets that flag only for a subscribed user with no club, course or round scope.
 * With a single tab, the tab strip is hidden and swiping is turned off. The stats fragment
 * receives the launch extras unchanged as its arguments.
 */
package com.raldalin.i8birdies.round.stats.statistics

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import com.raldalin.i8birdies.R.color as ColorRes
import com.google.common.collect.Lists
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.school.indoor.IndoorStatsFragment
import com.raldalin.i8birdies.school.indoor.setupTabs
import app.ui.binding.TabPagerBinding
import app.view.getDimensionPixelSizeDefault
import app.view.getStringFromContextDefault
import com.selvoza.framework.extension.show
import app.resources.IdRes
import app.resources.StringRes
import app.resources.isPlayerSubscribed
import titlebar.TitlebarItem

class SwingAndClubStatsActivity : OverlayTrackingActivity() {

    private val binding by lazy { TabPagerBinding.inflate(layoutInflater) }
    /**
     * Sharing intent.extras passes CLUB, COURSE_ID, USER_ID, BYPASS_PREMIUM and LOCAL_ROUND_ID
     * straight to the fragment.
     */
    private val statsFragment by lazy { SwingAndClubStatsFragment().apply { arguments = intent.extras } }
    private val indoorFragment by lazy { IndoorStatsFragment.newInstance(false) }
    /**
     * Looked up lazily and may be null, which is why setSubTitle uses safe calls.
     */
    private val subtitleView by lazy { findViewById<TextView>(IdRes.title_subtitle) }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        titlebarStyle = TitlebarStyle.WHITE
        setTitlebarTitle(StringRes.swing_and_club_stats.getStringFromContextDefault())
        setTitlebarButtons(TitlebarItem.DEFAULT)

        setExcludedViewIds(View.NO_ID)
        val tabAndFragments = Lists.newArrayList<Pair<String, Fragment>>(StringRes.strokes_gained.getStringFromContextDefault() to statsFragment)
        if (intent.getBooleanExtra("EXTRA_DATA", false)) {
            tabAndFragments.add(StringRes.indoor_statistics.getStringFromContextDefault() to indoorFragment)
        }
        setContentView(binding.root)
        setupTabs(binding.tabLayout, binding.viewPager, 0, *tabAndFragments.toTypedArray())
        binding.tabLayout.setVisible(tabAndFragments.size > 1)
        // Both the tab strip and swiping depend on the tab count: one tab means neither.
        binding.viewPager.swipeable = tabAndFragments.size > 1
    }

    /**
     * Each call makes the subtitle visible and reapplies its color. A null subtitle shows an empty
     * line instead of hiding it.
     */
    fun setSubTitle(subTitle: String?) {
        subtitleView?.show()
        subtitleView?.setTextColor(ColorRes.subtitle_text.getDimensionPixelSizeDefault())
        subtitleView?.text = subTitle
    }

    companion object {

        /**
         * Opens with the current user, no scope and no result callback.
         */
        fun launch(activity: Activity) = launchWithOptions(activity)

        fun launchWithDefaults(activity: Activity, userId: UserId? = UserManager.instance.userId, localRoundId: LocalRoundId? = null) =
            launchWithOptions(activity, userId, localRoundId = localRoundId)

        fun launchWithOptions(activity: Activity, userId: UserId? = UserManager.instance.userId, club: Club2? = null, courseId: CourseId? = null, localRoundId: LocalRoundId? = null,
                bypassPremium: Boolean = false, onActivityResult: ActivityResultCallback<ActivityResult>? = null) {
            val intent = Intent(activity, SwingAndClubStatsActivity::class.java).apply {
                putExtra("CLUB", club)
                putExtra("COURSE_ID", courseId)
                putExtra("USER_ID", userId)
                putExtra("BYPASS_PREMIUM", bypassPremium)
                // For example, a subscribed user with no club, course or local round gets true and
                // two tabs. Passing any one of these scopes gives false and a single tab.
                putExtra("EXTRA_DATA", isPlayerSubscribed(userId) && club == null && courseId == null && localRoundId == null)
                putExtra("LOCAL_ROUND_ID", localRoundId)
            }
            // The callback is used only when the caller is a BaseActivity. Otherwise the screen
            // starts plainly and the callback is never called.
            if (activity is BaseActivity && onActivityResult != null) activity.launchWithCallback(intent, onActivityResult) else activity.startActivity(intent)
        }
    }
}
