/*
 * Shows a player's clubs as rows with a distance and a progress bar, plus ranking and latest-shot
 * summaries. Data comes from one of two requests: round stick statistics when a local round id was
 * passed, otherwise the golf bag looked up by club and course or by user. reloadData picks the
 * path, and both paths end in a bind method that refills binding.stickList by reusing old row
 * views where it can. The same path runs again on a "golf_bag_update" event and from the retry
 * view. Tapping a row opens StickDetailActivity for that stick.
 */
package com.raldalin.i8birdies.round.stats.statistics

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.lifecycle.ViewBindingProvider
import resources.setDebouncedOnClickListener
import com.selvoza.framework.ViewIds
import com.selvoza.framework.setShown
import com.selvoza.golf.common.bean.domain.bag.StickEntry
import com.selvoza.golf.common.bean.domain.bag.StickStatsEntry
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsOption
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.bag.GetGolfBagRequestData
import com.selvoza.golf.common.bean.request.bag.GetGolfBagResponseData
import com.selvoza.golf.common.bean.request.user.GetStickStatisticsSummaryRequestData
import com.selvoza.golf.common.bean.request.user.GetStickStatisticsSummaryResponseData
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.bag.HomeBagActivity
import com.raldalin.i8birdies.digitalcaddy.bag.StickDetailActivity
import com.raldalin.i8birdies.digitalcaddy.bag.getStickNameWithOrder
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.manager.BagStickManager
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.manager.getDistanceOrNull
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.round.BaseFragment
import com.raldalin.i8birdies.round.stats.StatsChartHelper
import com.raldalin.i8birdies.R.string as ProfileStrings
import com.raldalin.i8birdies.R.string as StatsStrings
import app.resources.appendSizedLightText
import common.isMySelf
import com.selvoza.framework.event.EventBus
import app.ui.binding.ProgressBinding
import app.ui.binding.StatsLayoutBinding
import com.raldalin.i8birdies.R.color as ColorRes
import app.view.getDimensionPixelSize
import app.view.getStringFromContext
import app.view.recycleAllChildViews
import app.view.setGone
import app.view.setVisible
import app.view.setVisibleOrGone
import kotlin.math.roundToInt

/**
 * Lists the player's clubs with their distances, taken either from the golf bag
 * or from the stick statistics of a round.
 */
class SwingAndClubStatsFragment : BaseFragment(), ViewBindingProvider<StatsLayoutBinding> {

    /**
     * Arguments are read lazily on first use. The safe casts mean a missing or wrongly typed
     * argument gives null, and bypassPremium falls back to false.
     */
    private val userId: UserId? by lazy { getSerializableArgument("USER_ID") as? UserId }

    private val clubId: ClubId? by lazy { (getSerializableArgument("CLUB") as? Club2)?.id }

    private val courseId: CourseId? by lazy { getSerializableArgument("COURSE_ID") as? CourseId }

    private val localRoundId: LocalRoundId? by lazy { getSerializableArgument("LOCAL_ROUND_ID") as? LocalRoundId }

    private val bypassPremium: Boolean by lazy { (getSerializableArgument("BYPASS_PREMIUM") as? Boolean) ?: false }

    override fun onResume() {
        super.onResume()
        val activity = requireActivity()
        // The subtitle is set only when the host is SwingAndClubStatsActivity. With a round id it
        // uses the round text, otherwise the all-stats text.
        if (activity is SwingAndClubStatsActivity) {
            if (localRoundId != null) {
                activity.setSubTitle(StatsStrings.l_club_stats_bag_stats_desc2.getStringFromContext())
            } else {
                activity.setSubTitle(StatsStrings.l_club_stats_all_stats_desc.getStringFromContext())
            }
        }
    }

    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)
        setLightStatusBar(true)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): StatsLayoutBinding {
        return StatsLayoutBinding.inflate(inflater, parent, false)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        binding.filterView.apply {
            setVisibleOrGone(false)
            setFilterItemBackgroundColor(ColorRes.filterItemBackground.getDimensionPixelSize())
            // The filter view is built but kept gone, and its callback ignores changes. Its range
            // filter takes the nine or eighteen hole type from playHoleType.
            initFilterView(
                isSaveFilter = false,
                byPassPremium = bypassPremium,
                rangeFilter = RoundStatisticsOption(playHoleType),
            ) { _, _, _ ->
                // Filter changes are not used on this screen
            }
        }
        binding.retryView.setRetryHandler { retryLoad() }
        // Without a user id the tap does nothing.
        binding.solidShot.setDebouncedOnClickListener {
            userId?.let {
                SolidShotStatsActivity.start(activity, it, localRoundId, bypassPremium = bypassPremium)
            }
        }
        binding.statsTable.apply {
            // In the stats table the "not now" control is hidden and confirm goes to the home bag.
            // onGolfBagLoaded decides whether the table shows at all.
            notNow.setGone()
            dumpView.setVisible()
            confirm.setDebouncedOnClickListener {
                openHomeBag()
            }
        }
        // Any golf bag update reloads through reloadData, so a round screen refetches round stats
        // and a bag screen refetches the bag.
        EventBus.subscribe(this, "golf_bag_update") {
            reloadData()
        }
        reloadData()
        setTitle(getString(ProfileStrings.qm_profile_menu_digital_caddy_title))
    }


    /**
     * Passed to the distance getters and to the ranking view, so a bypassed premium check unlocks
     * distances just like a real subscription.
     */
    private val hasPremium: Boolean get() = bypassPremium || IabManager.instance.isPremium()

    private fun bindSticks(sticks: List<StickEntry>?) {
        binding.stickList.apply {
            // Inside the recycle block, old child views can be reused. A ConstraintLayout is taken
            // out of that pool before reuse so it is not added twice. A new row is inflated only
            // when none is left.
            recycleAllChildViews {
                // For a null or empty list, inflateStickView with index -1 returns null. So only a
                // leftover row from the pool can be added back, unchanged.
                if (sticks.isNullOrEmpty()) {
                    val view = (firstOrNull { it.javaClass == ConstraintLayout::class.java } as ConstraintLayout?)
                        ?.also { this@recycleAllChildViews.remove(it) }
                        ?: inflateStickView<StickEntry?>(null, -1)
                    if (view != null) {
                        binding.stickList.addView(view)
                    }
                } else {
                    sticks.forEachIndexed { index, stick ->
                        ((firstOrNull { it.javaClass == ConstraintLayout::class.java } as ConstraintLayout?)
                            ?.also { this@recycleAllChildViews.remove(it) }
                            ?: inflateStickView(stick, index))
                            ?.let { stickView ->
                                stickView.setDebouncedOnClickListener {
                                    // Opening the details asserts userId non-null, so this screen
                                    // expects the USER_ID argument whenever rows exist.
                                    StickDetailActivity.start(
                                        activity,
                                        userId!!,
                                        stick.stick,
                                        stick.order,
                                        bypassPremium
                                    )
                                }
                                val tag = stickView.getTag(ViewIds.stickInfo)
                                if (tag is ProgressBinding) {
                                    tag.titleText.text = stick.getStickNameWithOrder()
                                    val distance = stick.stick.getDistanceOrNull(hasPremium)
                                    // The text shows the rounded distance and the progress bar the
                                    // truncated one. For example, 152.6 shows "153" with progress
                                    // 152. A null distance shows "-" and progress 0.
                                    tag.valueText.text = SpannableStringBuilder(distance?.roundToInt()?.toString() ?: "-")
                                        .append(" ")
                                        .appendSizedLightText(StatsChartHelper.distanceUnitLabel(false), 11)
                                    tag.progressBar.progress = stick.stick.getDistanceOrNull(hasPremium)?.toInt() ?: 0
                                }
                                binding.stickList.addView(stickView)
                            }
                    }
                }
            }
            // setShown gets true only when at least one row ended up in the list.
            setShown(binding.stickList.childCount > 0)
        }
    }

    /**
     * Mirrors bindSticks for round statistics entries. The stick and its order come from
     * stickEntry, and the distance text and value come from StickDistanceUtil.
     */
    private fun bindStickStats(sticks: List<StickStatsEntry>?) {
        binding.stickList.apply {
            recycleAllChildViews {
                if (sticks.isNullOrEmpty()) {
                    val view = (firstOrNull { it.javaClass == ConstraintLayout::class.java } as ConstraintLayout?)
                        ?.also { this@recycleAllChildViews.remove(it) }
                        ?: inflateStickView<StickStatsEntry?>(null, -1)
                    if (view != null) {
                        binding.stickList.addView(view)
                    }
                } else {
                    sticks.forEachIndexed { index, stick ->
                        ((firstOrNull { it.javaClass == ConstraintLayout::class.java } as ConstraintLayout?)
                            ?.also { this@recycleAllChildViews.remove(it) }
                            ?: inflateStickView(stick, index))
                            ?.let { stickView ->
                                stickView.setDebouncedOnClickListener {
                                    StickDetailActivity.start(
                                        activity,
                                        userId!!,
                                        stick.stickEntry.stick,
                                        stick.stickEntry.order,
                                        bypassPremium
                                    )
                                }
                                val tag = stickView.getTag(ViewIds.stickInfo)
                                if (tag is ProgressBinding) {
                                    tag.titleText.text = stick.stickEntry.getStickNameWithOrder()
                                    // formatDistance builds the number text, and getDistance feeds
                                    // the bar. For a null distance the bar falls back to 0.
                                    tag.valueText.text = SpannableStringBuilder(StickDistanceUtil.formatDistance(stick, hasPremium, true))
                                        .append(" ")
                                        .appendSizedLightText(StatsChartHelper.distanceUnitLabel(false), 11)
                                    tag.progressBar.progress = StickDistanceUtil.getDistance(stick, hasPremium)?.toInt() ?: 0
                                }
                                binding.stickList.addView(stickView)
                            }
                    }
                }
            }
            setShown(binding.stickList.childCount > 0)
        }
    }

    private fun openHomeBag() {
        // "swing_and_club_stats" is passed along to HomeBagActivity with the host activity cast to
        // BaseActivity.
        HomeBagActivity.startForCurrentUser(tActivity as BaseActivity, "swing_and_club_stats")
    }

    // Only positive indexes get a view; the view keeps its binding as a tag.
    private fun <T> inflateStickView(stick: T?, index: Int): ConstraintLayout? {
        // Index 0 and above get a row. -1 is the value the empty-list branches pass. The
        // ProgressBinding is stored under ViewIds.stickInfo so the bind methods can fill a reused
        // row without inflating again.
        return if (index >= 0) {
            ProgressBinding.inflate(layoutInflater, binding.stickList, false).run {
                root.setTag(ViewIds.stickInfo, this)
                root
            }
        } else null
    }


    private fun reloadData() {
        // A round id decides the source. Round statistics win even when club or course ids are
        // also present.
        if (localRoundId != null) {
            loadStickStats()
        } else {
            loadGolfBag()
        }
    }

    private fun loadGolfBag() {
        // A club or course id, even just one of them, selects the club/course request. Only when
        // both are null is the bag requested by user id.
        val requestData = if (clubId != null || courseId != null) {
            GetGolfBagRequestData(clubId, courseId)
        } else {
            GetGolfBagRequestData(userId)
        }
        // Replies are delivered through callbackOwner and tied to this fragment's lifecycle.
        // Errors go to onGolfBagError and success to onGolfBagLoaded with the same request object.
        requestData.sendApiRequestData<GetGolfBagResponseData>(
            callbackOwner,
            lifecycle = lifecycle,
            onResponseError = { onGolfBagError(it) }
        ) {
            onGolfBagLoaded(requestData, it)
        }
    }

    private fun onGolfBagLoaded(data: GetGolfBagRequestData, response: GetGolfBagResponseData) {
        // A success hides the retry view again after an earlier failure or retry.
        binding.retryView.setGone()
        // The add-clubs table shows only for the user's own bag, and only while BagStickManager
        // reports it empty or it holds nothing but putters.
        binding.statsTable.root.setVisibleOrGone(
            isMySelf(data.userId) && (BagStickManager.isEmpty2() || BagStickManager.myEntries.none { !it.stick.isPutter })
        )
        // The ranking view gets the latest driver, 7-iron and pitching wedge entries.
        binding.rankingView.bindLatestEntries(
            hasPremium,
            response.latestDriverEntry,
            response.latest7iEntry,
            response.latestPwEntry,
        )
        // Putters are dropped before binding. A null stickEntries stays null and takes the
        // empty-list branch.
        bindSticks(response.stickEntries?.filter { !it.stick.isPutter })
    }

    private fun onGolfBagError(exception: Exception?) {
        binding.retryView.apply {
            setVisible()
            showRetry()
        }
    }

    private fun loadStickStats() {
        // Ranking is requested so that stickRankingEntries are filled for bindSummary below.
        val requestData = GetStickStatisticsSummaryRequestData(userId, localRoundId).apply {
            isNeedRanking = true
        }
        requestData.sendApiRequestData<GetStickStatisticsSummaryResponseData>(
            callbackOwner,
            lifecycle = lifecycle,
            onResponseError = { onStickStatsError(it) }
        ) {
            onStickStatsLoaded(it)
        }
    }

    private fun onStickStatsLoaded(response: GetStickStatisticsSummaryResponseData) {
        binding.retryView.setGone()
        // The add-clubs table is a bag-only prompt and is always hidden for round statistics.
        binding.statsTable.root.setGone()
        binding.rankingView.bindSummary(
            hasPremium,
            response.sampleStickStatsEntries,
            response.stickRankingEntries,
        )
        // Putters are left out here as in the bag path. The ranking summary above still gets the
        // unfiltered sample entries.
        bindStickStats(response.stickStatsEntries?.filter { !it.stickEntry.stick.isPutter })
    }

    private fun onStickStatsError(exception: Exception?) {
        binding.retryView.apply {
            // Both error handlers ignore the exception and only switch the retry view to its retry
            // state.
            setVisible()
            showRetry()
        }
    }

    private fun retryLoad() {
        // The loading state stays until a success hides the view or an error shows retry again.
        binding.retryView.showLoading()
        reloadData()
    }

    // Courses of nine holes or fewer are filtered as nine-hole rounds; unknown courses count as 18 holes.
    private val playHoleType: RoundStatistics2Filter.PlayHoleType
        get() {
            // If either the club or the course is not found in FeedManager, the default of 18
            // applies. So a known 9-hole course maps to NINE_HOLES, while a 10-hole one maps to
            // EIGHTEEN_HOLES.
            val holeCount = FeedManager.instance.getClub(clubId)?.getCourse(courseId)?.holeCount ?: 18
            return if (holeCount <= 9) {
                RoundStatistics2Filter.PlayHoleType.NINE_HOLES
            } else {
                RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES
            }
        }
}
