/*
 * Shows a user's statistics as swipeable tabs, one fragment page per StatsType, with a retry view
 * and an optional share action. The companion launch helpers pack extras into an Intent. onInit
 * reads them, resolves the user, picks the visible stats types, builds the pager and tabs, then
 * wires the view-model observers. Loading always goes through loadStatistics. On the scoring path
 * it is called directly. Otherwise it runs when the filter LiveData gets a value. The share title
 * bar item stays hidden until statistics arrive and is hidden again on error.
 */
package com.raldalin.i8birdies.round.stats.statistics

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.raldalin.i8birdies.R.color as ColorRes
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.common.base.Preconditions
import com.selvoza.framework.findViewsOfTypeIn
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsOption
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.manager.ClubManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.StatsChartHelper
import com.raldalin.i8birdies.round.stats.StatsLayoutHelper
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.viewmodel.GalvaTiaViewModel
import com.raldalin.i8birdies.share.ShareActivity
import com.raldalin.i8birdies.share.model.ShareMedia
import com.raldalin.i8birdies.util.AppsFlyerUtil
import app.ui.binding.TabbedPagerBinding as TabPagerBinding
import app.resources.ResourceIds
import com.raldalin.i8birdies.R.string as ResourceStrings
import app.resources.StringRes
import app.resources.isPlayerSubscribed
import titlebar.TitlebarItem
import app.view.getDimensionPixelSizeDefault
import app.view.getStringFromContext
import app.view.setGone
import app.view.setVisible
import java.io.Serializable

class StatsDetailsActivity : BaseActivity() {

    /**
     * Inflated lazily; the first access is setContentView(binding.root) in onInit, and every later
     * use reuses that same inflation.
     */
    private val binding: TabPagerBinding by lazy {
        TabPagerBinding.inflate(layoutInflater)
    }

    private val viewModel: GalvaTiaViewModel by viewModels()

    /**
     * Looked up in the activity's view hierarchy, so it can be null; its text becomes the share
     * title in startShare.
     */
    val titleView: TextView? by lazy {
        findViewById(ResourceIds.titleRight)
    }

    /**
     * Read from the intent on first access; launchForScoring never sets it, so it is null on that
     * path.
     */
    val clubId: ClubId? by lazy { intent.getSerializableExtra("CLUB_ID") as ClubId? }

    val courseId: CourseId? by lazy { intent.getSerializableExtra("COURSE_ID") as CourseId? }

    /**
     * Stays null when another user's game stats are opened, because setupStatsTypes then only
     * calls finish().
     */
    private var statsTypes: List<StatsType>? = null

    /**
     * False unless launch passed true; launchForScoring never sets this extra.
     */
    private val bypassPremium by lazy { intent.getBooleanExtra("BYPASS_PREMIUM", false) }

    private val isGameStats: Boolean by lazy { intent.getBooleanExtra("EXTRA_GAME_STATS", false) }

    override fun onInit(savedInstanceState: Bundle?) {
        titlebarStyle = TitlebarStyle.WHITE

        // Prepare the context
        val userId = intent.getSerializableExtra("USER_ID") as UserId? ?: UserManager.userId

        // Initialize the view
        if (isPlayerSubscribed(userId)) {
            setTitleBar(
                getStringFromContext(ResourceStrings.statistics),
                TitlebarItem.BACK,
                TitlebarItem.SHARE
            )
        } else {
            setTitleBar(getStringFromContext(ResourceStrings.statistics), TitlebarItem.BACK)
        }

        setTitlebarRightText("")

        super.onInit(savedInstanceState)
        setContentView(binding.root)

        // Must be set before setupStatsTypes, which decides from this id whether private types and
        // game stats are shown; setupTabs then reads the resulting statsTypes.
        viewModel.userId = userId

        setupStatsTypes()

        setupTabs()

        observeData()
    }

    /**
     * Both branches pass the same club and course ids; isGameStats only selects which view-model
     * load runs.
     */
    private fun loadStatistics() {
        if (isGameStats) {
            viewModel.loadGameChart(clubId, courseId, mainPresenter)
        } else {
            viewModel.loadCharts(clubId, courseId, mainPresenter)
        }

    }

    private fun setupStatsTypes() {
        // Game stats are only shown for the signed-in user; for anyone else the activity finishes
        // and statsTypes is left null.
        if(isGameStats) {
            if (UserManager.isMe(viewModel.userId)) {
                statsTypes = StatsLayoutHelper.matchStatsTypes
            } else {
                finish()
            }

        } else {
            // When viewing another user, types with isPrivate set are dropped; for the signed-in
            // user the full list is kept.
            statsTypes = StatsLayoutHelper.statsTypes.filter { it ->
                UserManager.isMe(viewModel.userId) || !it.isPrivate
            }
        }

    }

    private fun observeData() {
        // Any error shows the retry view in its error state and hides the share item, so a failed
        // screen cannot be shared.
        viewModel.errors.observe(this) {
            binding.retryView.setVisible()
            binding.retryView.showError()
            setupTitlebarColor(TitlebarItem.SHARE.id, View.GONE)
        }
        // A successful load hides the retry view and reveals the share item.
        viewModel.roundStatistics.observe(this) {
            binding.retryView.setGone()
            setupTitlebarColor(TitlebarItem.SHARE.id, View.VISIBLE)
        }
        // An option from the intent is used as-is and mutated below; without one the filter starts
        // at eighteen holes.
        val roundStatisticsOption = intent.getSerializableExtra("EXTRA_FILTER") as RoundStatisticsOption?
            ?: RoundStatisticsOption(RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES)

        val scoringContext = intent.getSerializableExtra("EXTRA_NAME_SCORING_CONTEXT")
        // The hole type follows the round, e.g. holeCount 9 gives NINE_HOLES and 18 gives
        // EIGHTEEN_HOLES; no observer is registered here, so loading is called once directly.
        if (scoringContext is ScoringContext) {
            viewModel.scoringContext = scoringContext
            roundStatisticsOption.playHoleType =
                if (scoringContext.round.holeCount <= 9) RoundStatistics2Filter.PlayHoleType.NINE_HOLES
                else RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES
            viewModel.roundStatisticsOption.setValue(roundStatisticsOption)
            // Load the statistics right away
            loadStatistics()
        } else {
            // Each later non-null filter value also reloads the statistics, not only the one set
            // below.
            viewModel.roundStatisticsOption.observe(this) { option ->
                if (option != null) {
                    // Load the statistics
                    loadStatistics()
                }
            }
            // Without both ids the option's own hole type is kept; if the club or course isn't
            // found, holeCount becomes 0, which maps to NINE_HOLES.
            if (clubId != null && courseId != null) {
                val holeCount = ClubManager.getClub(clubId)?.getCourse(courseId)?.holeCount ?: 0
                roundStatisticsOption.playHoleType =
                    if (holeCount <= 9) RoundStatistics2Filter.PlayHoleType.NINE_HOLES
                    else RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES
            }

            // Setting the filter triggers the statistics loading through the observer above
            viewModel.roundStatisticsOption.setValue(roundStatisticsOption)
        }
    }

    private fun setupTabs() {
        // May be null, or missing from statsTypes after private types were filtered out.
        val statsType = intent.getSerializableExtra("EXTRA_STATS_TYPE") as StatsType?

        titleView?.setTextColor(getDimensionPixelSizeDefault(ColorRes.titleRightText))

        // indexOf yields -1 when the requested type isn't in the list, and then no page receives
        // EXTRA_DATA; only a null statsTypes falls back to index 0.
        binding.viewPager.adapter =
            StatsPagerAdapter(
                this,
                statsTypes,
                bypassPremium,
                statsTypes?.indexOf(statsType) ?: 0,
                intent.getSerializableExtra("EXTRA_DATA")
            )

        // Game stats use fixed tabs with a full-width indicator; the other mode lets TabLayout
        // choose between scrolling and fixed.
        if(isGameStats) {
            binding.tabLayout.tabMode = TabLayout.MODE_FIXED
        } else {
            binding.tabLayout.tabMode = TabLayout.MODE_AUTO
        }
        binding.tabLayout.setTabIndicatorFullWidth(isGameStats)

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(selectedTab: TabLayout.Tab?) {
                // Apply the highlighted text style to the selected tab's labels only
                for (index in 0 until binding.tabLayout.tabCount) {
                    binding.tabLayout.getTabAt(index)?.let { tab ->
                        val tabView = tab.view?.findViewsOfTypeIn(TextView::class.java)
                        tabView?.forEach {
                            TextViewCompat.setTextAppearance(
                                it,
                                if(tab == selectedTab) StringRes.h5Black else StringRes.h5
                            )
                        }
                    }
                }
            }
        })

        // Tab titles come from each StatsType's description; a position outside the list gives a
        // null title.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, pos ->
            val title = statsTypes?.getOrNull(pos)?.description
            tab.setText(title)
        }.attach()

        // Retry shows the loading state and reruns the same load path with the current ids and
        // filter.
        binding.retryView.setRetryHandler {
            binding.retryView.showLoading()
            loadStatistics()
        }

        // The attached mediator turns this tab selection into a pager move, so the requested stats
        // page opens; an unknown type leaves the default tab.
        if (statsType != null) {
            val tabIndex = statsTypes?.indexOf(statsType) ?: -1
            if (tabIndex >= 0) {
                binding.tabLayout.getTabAt(tabIndex)?.select()
            }
        }

        // The share item starts hidden and appears only once roundStatistics emits.
        setupTitlebarColor(TitlebarItem.SHARE.id, View.GONE)
    }

    override fun isHeadless() = true

    override fun hasAnimationType() = true

    /**
     * SHARE is handled here; every other item, such as BACK, goes to the base class.
     */
    override fun onTitlebarItemClick(titlebarItem: TitlebarItem) {
        if (titlebarItem == TitlebarItem.SHARE) {
            startShare()
        } else {
            super.onTitlebarItemClick(titlebarItem)
        }
    }

    /** Shows or hides the title bar item with the given id. */
    private fun setupTitlebarColor(itemId: Int, visibility: Int) {
        findViewById<View>(itemId)?.visibility = visibility
    }

    private fun startShare() {
        // The main presenter is started before the export and refreshed in the callback once the
        // image path is ready.
        startMainPresenter()
        val shareView = binding.root
        val shareLabel = getStringFromContext(ResourceStrings.statistics)
        val shareTitle = titleView?.text
        // The whole pager root is rendered to an image, labelled with the statistics string and
        // titled with the right-hand title text, which may be null.
        StatsChartHelper.exportChartImage(
            this,
            shareView,
            shareLabel,
            shareTitle
        ) { imagePath ->
            refreshMainPresenter()
            ShareActivity.launch(this, ShareMedia(imagePath, AppsFlyerUtil.Campain.STATS))
        }
    }

    /**
     * Each page is a StatsItemFragment whose arguments carry its StatsType and the premium bypass
     * flag; only the default page also gets the extra data.
     */
    private class StatsPagerAdapter(
        activity: FragmentActivity,
        private val statsTypes: List<StatsType>?,
        private val bypassPremium: Boolean,
        private val defaultStatsIndex: Int,
        private val extraData: Serializable?
    ) :
        FragmentStateAdapter(activity) {
        override fun getItemCount() = statsTypes.sizeOrZero()

        override fun createFragment(position: Int) =
            StatsItemFragment().also {
                val bundle = Bundle()
                bundle.putSerializable("EXTRA_STATS_TYPE", statsTypes!![position])
                // Example: opened on the third type, defaultStatsIndex is 2, so only position 2
                // gets EXTRA_DATA.
                if (defaultStatsIndex == position) {
                    bundle.putSerializable("EXTRA_DATA", extraData)
                }
                bundle.putBoolean("BYPASS_PREMIUM", bypassPremium)
                it.arguments = bundle
            }
    }

    companion object {

        fun launch(
            activity: Activity,
            userId: UserId?,
            statsType: StatsType?,
            option: RoundStatisticsOption?,
            isGameStats: Boolean,
            bypassPremium: Boolean,
            clubId: ClubId? = null,
            courseId: CourseId? = null,
            extra: Serializable? = null
        ) {
            // Guava's checkNotNull throws NullPointerException when statsType is null, before any
            // Intent is built.
            Preconditions.checkNotNull(statsType)

            // The keys must match the ones the activity reads; userId, option, the ids and extra
            // may each be null.
            val intent =
                Intent().also {
                    it.setClass(activity, StatsDetailsActivity::class.java)
                    it.putExtra("USER_ID", userId)
                    it.putExtra("EXTRA_STATS_TYPE", statsType)
                    it.putExtra("EXTRA_FILTER", option)
                    it.putExtra("CLUB_ID", clubId)
                    it.putExtra("COURSE_ID", courseId)
                    it.putExtra("EXTRA_GAME_STATS", isGameStats)
                    it.putExtra("BYPASS_PREMIUM", bypassPremium)
                    it.putExtra("EXTRA_DATA", extra)
                }

            activity.startActivity(intent)
        }

        /**
         * Unlike launch, there is no null check on statsType and no user, filter, club, course or
         * bypass extras. The activity therefore uses the signed-in user, the default filter and
         * bypassPremium false. A non-null scoringContext then decides the hole type and starts
         * loading.
         */
        fun launchForScoring(
            activity: Activity,
            scoringContext: ScoringContext?,
            statsType: StatsType?,
            isGameStats: Boolean = false,
            extra: Serializable? = null
        ) {
            val intent =
                Intent(activity, StatsDetailsActivity::class.java).apply {
                    putExtra("EXTRA_NAME_SCORING_CONTEXT", scoringContext)
                    putExtra("EXTRA_STATS_TYPE", statsType)
                    putExtra("EXTRA_GAME_STATS", isGameStats)
                    putExtra("EXTRA_DATA", extra)
                }

            activity.startActivity(intent)
        }
    }

}
