/*
 * Shows solid-shot statistics for either one round or many rounds, using a ShotStatsViewModel.
 * onInit2 builds the views, copies the intent ids into the view model, observes its result and
 * error streams, then triggers the first load with the filter view's current filter. After an
 * error, the retry view repeats that load. Back presses first close any open filter popup.
 */
package com.raldalin.i8birdies.round.stats.statistics

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.resources.ResourceIds2
import app.ui.binding.SolidShotStatsBinding
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.round.stats.viewmodel.ShotStatsViewModel

class SolidShotStatsActivity : BaseActivity(){
    /**
     * Null when start was called without a round, which switches setupViews to the multi-round
     * mode.
     */
    private val localRoundId: LocalRoundId? by lazy { getSerializableExtra2(
        KEY_LOCAL_ROUND_ID)
    }
    private val courseId: CourseId? by lazy { getSerializableExtra2(
        KEY_COURSE_ID)
    }
    private val userId: UserId by lazy  { getSerializableExtra2(
        KEY_USER_ID)
    }
    private val binding: SolidShotStatsBinding by lazy { SolidShotStatsBinding.inflate(layoutInflater) }
    private val viewModel: ShotStatsViewModel by viewModels()

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        setTitlebarStyle(TitlebarStyle.WHITE)
        setToolbarItems(ResourceIds2.shotStatsTitle)
        setContentView(binding.root)

        setupViews()

        // Assigned before the first loadShotStatistics call, so the view model already holds them
        // when loading starts.
        viewModel.localRoundId = localRoundId
        viewModel.userId = userId
        viewModel.courseId = courseId
        // Any emitted result hides the retry view; a null result passes null to both stats views.
        viewModel.shotStatistics.observe(this) { data ->
            binding.retryView.setVisible(false)
            binding.stickPerformanceView.setStatsData(data?.stickDistributionByTypeAndNumber)
            binding.solidShotScoresView.setStatsData(data?.solidShotEntries)
        }
        // Each error resets and shows the retry view, whose handler reloads with the filter in
        // effect at tap time.
        viewModel.errors.observe(this){
            binding.retryView.reset()
            binding.retryView.setVisible(true)
            binding.retryView.showRetry()
        }
        viewModel.loadShotStatistics(binding.statsFilterView.filter, mainPresenter)
    }
    override fun onBackPressed() {
        // A true result means a popup was closed, so the press is consumed and the activity stays
        // open.
        if(binding.statsFilterView.dismissPopup()) {
            return
        }
        super.onBackPressed()
    }

    private fun setupViews() {
        binding.titleView.setBackClickListener { onBackPressed() }

        binding.retryView.setRetryHandler{
            binding.retryView.reset()
            viewModel.loadShotStatistics(binding.statsFilterView.filter, secondaryPresenter)
        }
        // Example: starting with a roundId sets singleRound to true and hides solidShotRound;
        // without one, singleRound is false and solidShotRound is shown.
        binding.statsFilterView.singleRound = localRoundId != null
        binding.solidShotRound.setVisible(localRoundId == null)
    }

    companion object {
        private const val KEY_LOCAL_ROUND_ID = "LOCAL_ROUND_ID"
        private const val KEY_COURSE_ID = "COURSE_ID"
        private const val KEY_USER_ID = "USER_ID"
        private const val KEY_BYPASS_PREMIUM = "BYPASS_PREMIUM"

        fun start(context: Context, userId: UserId, roundId: LocalRoundId? = null, courseId: CourseId? = null, bypassPremium: Boolean = false) {
            val intent = Intent(context, SolidShotStatsActivity::class.java)
            intent.putExtra(KEY_BYPASS_PREMIUM, bypassPremium)
            intent.putExtra(KEY_LOCAL_ROUND_ID, roundId)
            intent.putExtra(KEY_COURSE_ID, courseId)
            intent.putExtra(KEY_USER_ID, userId)
            context.startActivity(intent)
        }
    }

}
