/*
 * Empty-state view that loads a welcome video cover and offers a plan set-up button. Construction
 * starts an asynchronous fetch whose callback binds the cover and makes it open the video player.
 * The set-up button starts visible only for students and opens the survey when tapped. Every
 * navigation casts the context's activity to BaseActivity, so the view must sit inside one.
 */
package com.raldalin.i8birdies.school.arena.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.getPreviewId
import app.ui.binding.RemoteImageBinding3
import app.view.setGone
import app.view.setVisible
import app.view.setVisibleOrGone
import com.selvoza.framework.getActivity
import com.selvoza.framework.inflaterFromView
import com.selvoza.golf.common.bean.domain.image.VideoInfo
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.school.main.SchoolManager
import com.raldalin.i8birdies.school.main.SchoolSurveyActivity
import com.raldalin.i8birdies.school.main.SchoolVideoPlayerActivity
import app.dialog3.loadImage

class ArenaEmptyView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
  ConstraintLayout(ctx, attrs, defStyleAttr) {
  private val binding = RemoteImageBinding3.inflate(
    inflaterFromView(this), this
  )

  init {
    // bindVideoCover runs as the fetch callback, so the cover stays empty and unclickable until
    // the video info arrives.
    SchoolManager.fetchWelcomeVideo(context.getActivity() as BaseActivity, this::bindVideoCover)
    binding.setupPlan.setVisibleOrGone(UserManager.instance.isStudent())
    binding.setupPlan.setOnClickListener {
      openSurvey()
    }
  }

  /** A completed assessment needs no plan set-up: the button goes. */
  fun showCompleted() = showSetupPlan()

  /** Not completed yet: the set-up button shows. */
  fun showNotCompleted() = hideSetupPlan()

  /**
   * Makes the set-up button gone.
   */
  fun showSetupPlan() {
    binding.setupPlan.setGone()
  }

  /**
   * Makes the set-up button visible.
   */
  fun hideSetupPlan() {
    binding.setupPlan.setVisible()
  }

  /**
   * The cover image is loaded by the video's preview id. A tap opens the player for that video's
   * id.
   */
  private fun bindVideoCover(videoInfo: VideoInfo) {
    binding.videoCover.loadImage(videoInfo.getPreviewId())
    binding.videoCover.setOnClickListener {
      openVideoPlayer(videoInfo)
    }
  }

  private fun openVideoPlayer(videoInfo: VideoInfo) {
    SchoolVideoPlayerActivity.startForVideo(context.getActivity() as BaseActivity, videoInfo.videoId)
  }

  private fun openSurvey() {
    SchoolSurveyActivity.start(context.getActivity() as BaseActivity)
  }
}
