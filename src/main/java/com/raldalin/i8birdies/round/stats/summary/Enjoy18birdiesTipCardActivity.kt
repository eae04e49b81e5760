package com.raldalin.i8birdies.round.stats.summary

import android.content.Intent
import android.os.Bundle
import com.selvoza.framework.finishDelayed
import com.selvoza.golf.common.bean.request.misc.FeedbackTag
import com.selvoza.golf.common.bean.request.misc.Rating
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.ScoreHeaderBinding
import app.resources.setClickListener

/**
 * Post-round tip card with two buttons: rate sends LOVE_IT feedback tagged POST_ROUND, no just
 * closes. Both log a click first.
 */
class Enjoy18birdiesTipCardActivity : OverlayTrackingActivity() {

    private val binding by lazy { ScoreHeaderBinding.inflate(layoutInflater) }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setContentView(binding.root)
        binding.rate.setClickListener {
            submitFeedback(this, Rating.LOVE_IT, FeedbackTag.POST_ROUND)
            StatisticsUtil.trackEnjoy18birdiesClick("click_5_stars")
            // The rate path closes after 200 ms; the no path closes at once.
            finishDelayed(this, 200L)
        }
        binding.no.setClickListener {
            StatisticsUtil.trackEnjoy18birdiesClick("click_no")
            finish()
        }
    }

    override fun isTitlebarShown(): Boolean {
        return true
    }

    companion object {
        fun start(activity: BaseActivity) = launch(activity)

        fun launch(activity: BaseActivity) {
            activity.startActivityWithAnimation(
                Intent(activity, Enjoy18birdiesTipCardActivity::class.java),
                1
            )
            // Logged in launch after the start call, so each launch records one tip card view.
            StatisticsUtil.trackViewTipcard(
                TipCardManager.Scenario.POST_ROUND.context,
                -1, "tipcard_enjoy_18birdies", "", 0
            )
        }
    }
}
