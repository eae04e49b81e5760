package com.raldalin.i8birdies.round.stats

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.leaderboard.sendRequest
import com.raldalin.i8birdies.util.AppUtil
import com.selvoza.golf.common.bean.domain.user.RoundStatistics
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.user.GetRoundStatistics2RequestData
import com.selvoza.golf.common.bean.request.user.GetRoundStatistics2ResponseData
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter
import kotlin.math.roundToInt

/**
 * Shared pieces of the stats pages: the page types, the pager set-up, the statistics fetch and
 * the drawing helpers of the stat charts.
 */
object StatsUtil {

    /**
     * Every stats type in declaration order; the round summary pages.
     */
    @JvmField
    val allTypes: List<StatsType> = StatsType.values().toList()

    /**
     * The statistics pages. SCORING_LINE is left out: its transformation gives no data from round
     * statistics, only from a scored round.
     */
    @JvmField
    val STATS_TYPES: List<StatsType> = allTypes.filter { it != StatsType.SCORING_LINE }

    /**
     * Colors of the players' lines, by player index; the list repeats past its end.
     */
    private val PLAYER_COLORS = intArrayOf(
        R.color.statsPlayer1,
        R.color.statsPlayer2,
        R.color.statsPlayer3,
        R.color.statsPlayer4)

    /**
     * Answers the data of a fetch, or its failure.
     */
    interface DataListener {
        fun onDataFetched(roundStatistics: RoundStatistics)

        fun onFailed()
    }

    /**
     * The title of the statistics page: advanced stats while premium (or demo) is active.
     */
    @JvmStatic
    fun getTitle(isPremium: Boolean): String =
        AppUtil.getString(if (isPremium) R.string.advanced_stats else R.string.stats)

    @JvmStatic
    fun getPlayerColor(playerIndex: Int): Int =
        AppUtil.getColor(PLAYER_COLORS[Math.floorMod(playerIndex, PLAYER_COLORS.size)])

    /**
     * The shift from a text's vertical centre to its baseline, for drawing text centred on a y.
     */
    @JvmStatic
    fun getTextCenterOffset(paint: Paint): Float {
        val fontMetrics = paint.fontMetrics
        return -(fontMetrics.ascent + fontMetrics.descent) / 2f
    }

    /**
     * Rounds a percentage to one decimal place.
     */
    @JvmStatic
    fun roundPercent(value: Float): Float = (value * 10f).roundToInt() / 10f

    /**
     * Fetches the user's round statistics for the filter, showing the activity's progress while
     * it runs; the listener is not called once the activity is destroyed.
     */
    @JvmStatic
    fun fetchRoundStatistics(
        activity: BaseActivity,
        userId: UserId,
        filter: RoundStatistics2Filter,
        listener: DataListener
    ) {
        GetRoundStatistics2RequestData(userId, filter).sendRequest<GetRoundStatistics2ResponseData>(
            activity.secondaryPresenter,
            activity.lifecycle,
            onFailure = { listener.onFailed() }
        ) { response ->
            val roundStatistics = response.roundStatistics
            if (roundStatistics != null) listener.onDataFetched(roundStatistics) else listener.onFailed()
        }
    }

    /**
     * One page a type; [pageFactory] builds a page's view, told whether it is the page shown.
     * The navigation strip follows the pager. The pager opens on [selectedType], else on the first.
     */
    @JvmStatic
    fun setupViewPager(
        viewPager: ViewPager,
        navigationView: NavigationView,
        types: List<StatsType>,
        selectedType: StatsType?,
        pageFactory: (StatsType, Boolean) -> View
    ) {
        viewPager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = types.size

            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = pageFactory(types[position], position == viewPager.currentItem)
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        navigationView.setData(types.map { navigationItem(it) })
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                navigationView.setSelectedPosition(position)
            }
        })
        val startPosition = if (selectedType != null) maxOf(types.indexOf(selectedType), 0) else 0
        viewPager.currentItem = startPosition
        navigationView.setSelectedPosition(startPosition)
    }

    /**
     * The same set-up, under the name the summary pages use.
     */
    @JvmStatic
    fun setupPager(
        viewPager: ViewPager,
        navigationView: NavigationView,
        types: List<StatsType>,
        selectedType: StatsType?,
        pageFactory: (StatsType, Boolean) -> View
    ) = setupViewPager(viewPager, navigationView, types, selectedType, pageFactory)

    private fun navigationItem(type: StatsType): NavigationView.NavigationItem {
        val item = NavigationView.NavigationItem()
        val (unselected, selected) = when (type) {
            StatsType.SCORES -> R.drawable.stats_nav_scores to R.drawable.stats_nav_scores_selected
            StatsType.SCORING_OVERVIEW -> R.drawable.stats_nav_scoring_overview to R.drawable.stats_nav_scoring_overview_selected
            StatsType.PAR -> R.drawable.stats_nav_par to R.drawable.stats_nav_par_selected
            StatsType.TARGETS -> R.drawable.stats_nav_targets to R.drawable.stats_nav_targets_selected
            StatsType.PUTTS -> R.drawable.stats_nav_putts to R.drawable.stats_nav_putts_selected
            StatsType.GIR -> R.drawable.stats_nav_gir to R.drawable.stats_nav_gir_selected
            StatsType.FH -> R.drawable.stats_nav_fh to R.drawable.stats_nav_fh_selected
            StatsType.SAND_SAVE -> R.drawable.stats_nav_sand_save to R.drawable.stats_nav_sand_save_selected
            StatsType.UP_DOWN -> R.drawable.stats_nav_up_down to R.drawable.stats_nav_up_down_selected
            StatsType.PENALTIES -> R.drawable.stats_nav_penalties to R.drawable.stats_nav_penalties_selected
            StatsType.WIN_LOSS -> R.drawable.stats_nav_win_loss to R.drawable.stats_nav_win_loss_selected
            StatsType.AVERAGE_FIRST_PUTT_DISTANCE -> R.drawable.stats_nav_first_putt to R.drawable.stats_nav_first_putt_selected
            StatsType.AVERAGE_APPROACH_DISTANCE -> R.drawable.stats_nav_approach to R.drawable.stats_nav_approach_selected
            StatsType.SCORING_LINE -> R.drawable.stats_nav_scoring_line to R.drawable.stats_nav_scoring_line_selected
            StatsType.SHOT -> R.drawable.stats_nav_shot to R.drawable.stats_nav_shot_selected
        }
        item.unselectedIcon = unselected
        item.selectedIcon = selected
        return item
    }
}
