/*
 * Plays an improvement tip video and, when the user first tries to close it, can offer a follow-up
 * sheet once. onInit2 wires the close button and reads an ImprovementVideo from the
 * "PRACTICE_TIP_VIDEO" extra. It passes that video's URL to setVideoUrl, and in the callback
 * loadVideo fills the VideoWatchTracker with the title and category and attaches the activity's
 * player. On close, promptShown and the tracker's positionMs decide between showing the sheet and
 * going back. Each of the sheet's three buttons finishes the activity, may open another screen,
 * and records the choice through StatisticsUtil. promptShown is the state shared between the close
 * handler and showPromptDialog.
 */
package com.raldalin.i8birdies.practice

import android.os.Bundle
import android.view.View
import androidx.media3.common.Player
import com.selvoza.golf.common.bean.domain.practice2.ImprovementVideo
import app.ui.binding.RoundedConstraintBinding2
import com.raldalin.i8birdies.improve.aicoach.main.AiCoachActivity
import com.raldalin.i8birdies.improve.aicoach.result.VideoWatchTracker
import com.raldalin.i8birdies.improve.aicoach.swinglibrary.ImprovementPlanHistoryActivity
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.video.VideoPlayerActivity
import app.view.setDebouncedClickCallback
import app.view.setGone
import app.resources.ResourceIds2
import resources.showPromptSheet

class PracticeTipDetailsActivity: VideoPlayerActivity() {
    /**
     * Set to true by showPromptDialog; after that, every close goes straight to onBackPressed.
     */
    private var promptShown = false

    /**
     * The tracker is created on first access and holds the playback position that the close
     * handler reads.
     */
    private val resultViewLazy = lazy { VideoWatchTracker(this) }
    private val resultView: VideoWatchTracker get() = resultViewLazy.value

    companion object {
      /**
       * The click handlers are companion functions that receive the activity explicitly and use
       * its members through with(activity).
       */
      private fun onCloseClicked(
          activity: PracticeTipDetailsActivity,
          view: View,
      ) {
          with(activity) {
              // Show the follow-up prompt only once, and only after 10000 of playback
              if (!promptShown && resultView.positionMs >= 10000) {
                  activity.showPromptDialog()
              } else {
                  onBackPressed()
              }
          }
      }

        private fun loadVideo(
            activity: PracticeTipDetailsActivity,
            video: ImprovementVideo?,
            player: Player,
        ) {
            with(activity) {
                resultView.let { view ->
                    view.title = video?.title ?: ""
                    view.categoryName = video?.categoryName ?: ""

                    // The tracker is attached to the activity's own player only when that player
                    // is non-null.
                    this.player?.run {
                        view.attachPlayer(this, MediaUtil.getVideoUrl(video?.videoId))
                    }
                }
            }
        }

        private fun onNotNowClicked(
            activity: PracticeTipDetailsActivity,
            view: View,
        ) {
            with(activity) {
                finish()
                StatisticsUtil.trackAfterVideoPopupClick("not_now")
            }
        }

        private fun onViewAllClicked(
            activity: PracticeTipDetailsActivity,
            view: View,
        ) {
            with(activity) {
                // The activity finishes before the plan history screen is started, so going back
                // from that screen does not return to this video.
                finish()
                ImprovementPlanHistoryActivity.start(this, true)
                StatisticsUtil.trackAfterVideoPopupClick("view_all")
            }
        }

        private fun onTryAiCoachClicked(
            activity: PracticeTipDetailsActivity,
            view: View,
        ) {
            with(activity) {
                finish()
                // As with the other buttons, this screen is finished and the AI coach is opened in
                // its place.
                AiCoachActivity.start(activity, "sub_page_in_ai_coach")
                StatisticsUtil.trackAfterVideoPopupClick("try_ai_coach")
            }
        }
    }

    private fun showPromptDialog() {
        // The flag is set before the sheet is built, so a second close press skips the sheet.
        promptShown = true

        val viewBinding = RoundedConstraintBinding2.inflate(layoutInflater)
        with(viewBinding) {
            notNowTv.setDebouncedClickCallback { view ->
                onNotNowClicked(this@PracticeTipDetailsActivity, view)
            }
            viewAllDrill.setDebouncedClickCallback { view ->
                onViewAllClicked(this@PracticeTipDetailsActivity, view)
            }
            tryAICoach.setDebouncedClickCallback{ view ->
                onTryAiCoachClicked(this@PracticeTipDetailsActivity, view)
            }
        }
        viewBinding.showPromptSheet()
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        findViewById<View>(ResourceIds2.closeButton)!!.setDebouncedClickCallback { view ->
            onCloseClicked(this, view)
        }

        // as? gives null when the extra is missing or is not an ImprovementVideo, and a null video
        // is then passed on as it stands.
        val video = intent.getSerializableExtra(
            "PRACTICE_TIP_VIDEO") as? ImprovementVideo

        setVideoUrl(MediaUtil.getVideoUrl(video?.videoId)) {
            loadVideo(this, video, it)
        }

        // The hiddenView from the shared player layout is hidden on this screen.
        findViewById<View>(ResourceIds2.hiddenView)!!.setGone()
    }
}
