/*
 * Shows win/loss statistics and insights for a user, optionally narrowed to a club or course, and
 * can share the screen as an image. The hole-range option is LiveData in the view model: observing
 * it calls loadGameChart, and both the initial option and each filter change are written to it, so
 * every change reloads. Loaded statistics feed the insights and win/loss views and reveal the
 * share button; errors show the retry view and hide share again.
 */
package com.raldalin.i8birdies.round.stats.statistics

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsOption
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.exportChartImage
import com.raldalin.i8birdies.round.stats.viewmodel.GalvaTiaViewModel
import com.raldalin.i8birdies.share.ShareActivity
import com.raldalin.i8birdies.share.model.ShareMedia
import com.raldalin.i8birdies.util.AppsFlyerUtil
import app.ui.binding.GameStatsBinding
import app.resources.ResourceIds4
import titlebar.TitlebarItem
import app.view.getStringFromContextDefault
import app.view.setGone
import app.view.setVisible

class GameStatsActivity : BaseActivity() {

    /**
     * Course and club ids are optional; a missing or mistyped extra becomes null and is passed to
     * loadGameChart as is.
     */
    private val courseId: CourseId? by lazy { intent.getSerializableExtra("COURSE_ID") as? CourseId }
    private val clubId: ClubId? by lazy { intent.getSerializableExtra("CLUB_ID") as? ClubId }
    /**
     * Without a valid extra the range defaults to eighteen holes; this value seeds both the filter
     * view and the first load.
     */
    private val playHoleOption: RoundStatisticsOption by lazy {
        intent.getSerializableExtra("PLAY_HOLE_TYPE") as? RoundStatisticsOption
            ?: RoundStatisticsOption(RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES)
    }

    private val binding by lazy { GameStatsBinding.inflate(layoutInflater) }
    private val viewModel: GalvaTiaViewModel by viewModels()


    private fun shareStats() {
        // The presenter is started before the export and refreshed in its callback, once the image
        // path is ready for ShareActivity.
        startMainPresenter()
        exportChartImage(this, binding.root, getStringFromContextDefault(ResourceIds4.stats), null) { statsImg ->
            refreshMainPresenter()
            ShareActivity.launch(
                from = this,
                media = ShareMedia(path = statsImg, AppsFlyerUtil.Campain.STATS)
            )
        }
    }

    private fun observeViewModel() {
        viewModel.roundStatistics.observe(this) { roundStatistics ->
            binding.retryView.setGone()
            setTitlebarColors(TitlebarItem.SHARE.viewId, View.VISIBLE)

            // Insights are built with no summary and with the hole type fixed at launch, not the
            // option most recently chosen in the filter.
            val data = binding.winLossView.dataTransformation.transformInsightData(
                roundStatistics = roundStatistics,
                summary = null,
                holeType = playHoleOption.playHoleType
            )

            binding.insightsView.setData(*data)

            binding.winLossView.onRoundStatisticsUpdated(
                roundStatistics = roundStatistics,
                summary = viewModel.roundStatisticsSummary,
                benchmark = viewModel.roundBenchmark,
                holeType = playHoleOption.playHoleType,
                userId = viewModel.userId
            )
        }

        viewModel.errors.observe(this) { err ->
            binding.retryView.setVisible()
            binding.retryView.showError()
            setTitlebarColors(TitlebarItem.SHARE.viewId, View.GONE)
        }

        viewModel.roundStatisticsOption.observe(this) {
            viewModel.loadGameChart(clubId, courseId, secondaryPresenter)
        }

        // Set after the observer above is registered; LiveData delivers it once the activity is
        // started, which runs the first loadGameChart.
        viewModel.roundStatisticsOption.value = playHoleOption

    }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        setToolbarItems()

        setTitlebarStyle(TitlebarStyle.WHITE)
        setTitlebarWithButtons(getStringFromContextDefault(ResourceIds4.stats), TitlebarItem.BACK, TitlebarItem.SHARE)

        setContentView(binding.root)

        // Falls back to the signed-in user when no USER_ID extra is given; the win/loss update
        // reads this id.
        viewModel.userId = intent.getSerializableExtra("USER_ID") as? UserId ?: UserManager.instance.userId

        // The cast throws if filterView is not a StatsFilterView; filter changes only replace the
        // option LiveData, and its observer does the reload.
        with(binding.filterView as StatsFilterView) {
            initFilterView(
                isSaveFilter = false,
                byPassPremium = false,
                rangeFilter = playHoleOption,
                onFilterChangedListener = { roundStatisticsOption, _, _ ->
                    viewModel.roundStatisticsOption.value = roundStatisticsOption
                })
        }

        // Retry shows loading and reloads with the same club and course ids.
        binding.retryView.setRetryHandler {
            binding.retryView.showLoading()
            viewModel.loadGameChart(clubId, courseId, secondaryPresenter)
        }
        binding.filterView.statType = StatsType.WIN_LOSS


        observeViewModel()

        // Share stays hidden until the first statistics arrive.
        setTitlebarColors(TitlebarItem.SHARE.viewId, View.GONE)

    }

    override fun onTitlebarItemClick(item: TitlebarItem) {
        when (item) {
            TitlebarItem.SHARE -> shareStats()
            else -> super.onTitlebarItemClick(item)
        }
    }

}
