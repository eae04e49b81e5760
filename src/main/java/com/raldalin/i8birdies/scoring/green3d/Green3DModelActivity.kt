package com.raldalin.i8birdies.scoring.green3d

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import app.ui.binding.GreenMapBinding2
import app.view.setGone
import app.view.setVisible
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.base.BaseAppActivity
import com.raldalin.i8birdies.round.ScoringContext

/**
 * The green of one hole of a round or course, as the 3D model or the 2D map (switched in the
 * title). Closing reports RESULT_CANCELED.
 */
class Green3DModelActivity : BaseAppActivity() {

    private val binding by lazy { GreenMapBinding2.inflate(layoutInflater) }

    private val scoringContext: ScoringContext by lazy { intent.getSerializableExtra(EXTRA_SCORING_CONTEXT) as ScoringContext }

    private val holeIndex: Int by lazy { intent.getIntExtra(EXTRA_HOLE_INDEX, 0) }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setContentView(binding.root)
        binding.titleView.setup(lifecycle, scoringContext, holeIndex) { onViewSwitched(it) }
        binding.titleView.setOnCloseListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        binding.progressBar.setVisible()
        // Both maps load now, so switching shows the other one at once.
        binding.map3D.loadHole(scoringContext, holeIndex) { onMapLoaded() }
        binding.map2D.loadHole(lifecycle, scoringContext, holeIndex)
        onViewSwitched(binding.titleView.is3D)
    }

    override fun isFullScreen() = true

    private fun onMapLoaded() {
        if (binding.map3D.modelLoadingStatus != GreenMapLoadingStatus.LOADING) {
            binding.progressBar.setGone()
        }
    }

    private fun onViewSwitched(is3D: Boolean) {
        if (is3D) {
            // The model takes the 2D map's turn so the green keeps facing the same way.
            binding.map3D.green3DModelAzimuth = binding.map2D.currentRotation
            binding.map3D.setVisible()
            binding.map2D.setGone()
        } else {
            binding.map3D.setGone()
            binding.map2D.setVisible()
            binding.map2D.rotateTo(binding.map3D.green3DModelAzimuth, binding.map2D.width / 2f, binding.map2D.height / 2f)
        }
        val status = if (is3D) binding.map3D.modelLoadingStatus else binding.map2D.loadingStatus
        if (status == GreenMapLoadingStatus.LOADING) binding.progressBar.setVisible() else binding.progressBar.setGone()
    }

    override fun onDestroy() {
        binding.map3D.release()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_SCORING_CONTEXT = "EXTRA_SCORING_CONTEXT"
        private const val EXTRA_HOLE_INDEX = "EXTRA_HOLE_INDEX"

        /** Opens the green of [holeIndex]; [callback] gets the screen's result. */
        fun start(activity: BaseActivity, scoringContext: ScoringContext, holeIndex: Int, callback: (ActivityResult) -> Unit) {
            val intent = Intent(activity, Green3DModelActivity::class.java)
                .putExtra(EXTRA_SCORING_CONTEXT, scoringContext)
                .putExtra(EXTRA_HOLE_INDEX, holeIndex)
            activity.launchWithCallback(intent) { callback(it) }
        }
    }
}
