/*
 * Screen where a coach reviews a recorded feedback video, edits notes and sends the result. The
 * source video is downloaded when it has a server id and played from its local path otherwise. A
 * video-feedback result event supplies the final video path, which is what enables sending.
 * Sending either stores a homework feedback locally or, for a swing review, asks the server to
 * confirm that the review is still current.
 */
package com.raldalin.i8birdies.school.feedback

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import com.raldalin.i8birdies.school.main.showToast
import app.lifecycle.ActivityTracker
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.setDebouncedClickListener as click
import app.resources.downloadVideo
import app.ui.binding.LoadingButtonBinding
import app.util.ViewUtils
import app.util2.IdFactory
import app.view.isVisible
import app.view.setGone
import app.view.setVisible
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.framework.api.BeanRequester
import com.selvoza.framework.setGoneOrShow
import com.selvoza.framework.setGradient
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.golfschool.HomeworkFeedback
import com.selvoza.golf.common.bean.domain.golfschool.LocalHomeworkFeedbbackId
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingReview
import com.selvoza.golf.common.bean.request.golfschool.swingreview.GetMyReviewingSwingVideoRequestData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.improve.aicoach.result.isPlaying
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.school.coach.CoachConnection
import com.raldalin.i8birdies.school.coach.EditStringDialog
import com.raldalin.i8birdies.util.StatisticsUtil
import com.selvoza.framework.event.EventBus
import feed.util.toVideoId
import java.util.Timer
import kotlin.jvm.internal.Ref

class SendHomeworkFeedbackActivity : OverlayTrackingActivity() {
  /**
   * Layout binding, inflated on first use and set as the content view in onInit2.
   */
  private val binding by lazy { LoadingButtonBinding.inflate(layoutInflater) }
  /**
   * Path of the finished feedback video. It stays null until the result event arrives, and the
   * send button is disabled while it is null.
   */
  internal var videoUrl: String? = null

  /**
   * Read from the launch intent on first access. The cast fails if the extra is missing.
   */
  internal val videoFeedback by lazy { getSerializableExtra2(EXTRA_NAME_VIDEO_FEEDBACK) as VideoFeedback }

  /**
   * Opens a notes editor limited to 200 characters. Saving writes the text back into videoFeedback
   * and refreshes the views.
   */
  private fun editNotes() {
    val builder = EditStringDialog.Builder(this, ResourceIds4.notesDialogTitle)
    builder.setStyle(EditStringDialog.Style.Black)
    builder.setOriginContent(videoFeedback.notes)
    builder.setActionNameRes(ResourceIds4.notesDialogAction)
    builder.setMaxLength(200)
    builder.build { s ->
      videoFeedback.notes = s
      updateViews()
      StatisticsUtil.trackAddNotesToVideo(false)
    }.show()
  }

  /**
   * Tapping the player does one of three things. With no finished video yet it shows the progress
   * row. With a compare video it opens the side-by-side player. Otherwise it toggles play and
   * pause.
   */
  private fun showVideo(uri: Uri) {
    val i = binding.badge
    i.setupPlayer(uri, false)
    i.imageButton.click {
      if (videoUrl.isNullOrEmpty()) {
        binding.actionRow.setVisible(true)
        // Start the simulated progress only once
        if (binding.progress.tag == null) {
          val progress = Ref.IntRef()
          progress.element = 10
          // The tag marks the bar as started, so later taps skip this block.
          binding.progress.tag = true
          binding.progress.progress = progress.element
          // The first tick runs at once, then one every 800 ms. For example, 10 becomes 11
          // immediately and reaches 20 after about 7.2 seconds.
          Timer().schedule(ProgressTickTask(progress, this, binding), 0, 800)
        }
        return@click
      } else if (videoFeedback.hasCompareVideo) {
        SideBySideVideoPlayerActivity.start(this, videoUrl!!.toVideoUri())
      } else {
        i.videoView.setPlayingState(i.videoView.isPlaying())
      }
    }
  }

  public override fun onInit2(savedInstanceState: Bundle?) {
    super.onInit2(savedInstanceState)
    setContentView(binding.root)
    ViewUtils.addStatusBarPadding(binding.root)

    val i = binding.badge
    i.imageView.click {
      onBackPressed()
    }
    i.roundedText.setVisible()
    i.roundedText.click {
      // True when the feedback has no compare video.
      val b = videoFeedback.hasCompareVideo.not()
      StatisticsUtil.trackSendVideoFeedback(b)
      // Whether the screen was opened from the album only affects the upload statistics.
      val onlyHomeworkVideo = intent.getBooleanExtra(EXTRA_FROM_ALBUM, false)
      StatisticsUtil.trackUploadVideoClick(videoUrl, onlyHomeworkVideo, true)
      startMainPresenter()
      // An existing homework, or the absence of a swing review, takes the local homework path.
      // Only a swing review without a homework goes to the server check.
      if (videoFeedback.homework != null || videoFeedback.swingReview == null) {
        val userId = UserManager.instance.userId
        // A new homework needs the user, student and video path, all asserted non-null.
        val homework = videoFeedback.homework ?: let {
          createHomework(userId!!, videoFeedback.studentId!!, videoFeedback.videoPath!!)
        }
        // Each send attaches a fresh local id. It replaces the homework's feedback list with this
        // single entry.
        val id = IdFactory.newId(LocalHomeworkFeedbbackId::class.java, userId)
        homework.feedbacks = listOf(HomeworkFeedback(id, videoUrl!!.toVideoId(), videoFeedback.hasCompareVideo, videoFeedback.notes))
        SchoolDataStore.instance.addHomework(homework)
        // Closes any open homework player so the user does not return to stale content.
        val homeworkVideoPlayerActivity = ActivityTracker.findActivity<HomeworkVideoPlayerActivity>(HomeworkVideoPlayerActivity::class.java)
        homeworkVideoPlayerActivity?.finish()
        CoachConnection.showCoachNotificationDialog()
        finish()
      } else if (videoFeedback.swingReview != null) {
        checkSwingReview(videoFeedback.swingReview!!)
      }
    }
    binding.label.click {
      editNotes()
    }
    binding.container.click {
      editNotes()
    }
    binding.actionRow.setGradient(orientation = GradientDrawable.Orientation.TOP_BOTTOM, background = intArrayOf(ColorRes.progressGradientStart, ColorRes.progressGradientEnd))
    val homework = videoFeedback.homework
    // The homework's video id is preferred, then the swing review's. If neither exists, the local
    // recording is played.
    val videoId = homework?.videoId ?: videoFeedback.swingReview?.swingVideo?.videoInfo?.videoId
    if (videoId != null) {
      videoId.downloadVideo(onDownloadedSuccess = { url ->
        showVideo(url.toVideoUri())
      })
    } else {
      showVideo(videoFeedback.videoPath!!.toVideoUri())
    }
    updateViews()
    // Only results whose BASE_ID matches this feedback are handled. A path that exists becomes
    // videoUrl and is played. Anything else is shown as an error, and the screen closes when the
    // toast disappears.
    EventBus.observe(this, "EVENT_VIDEO_FEEDBACK_RESULT_UPDATED") { bundle ->
      if (videoFeedback.id == bundle?.getString("BASE_ID")) {
        val result = bundle!!.getString("EVENT_BUNDLE_VIDEO_FEEDBACK_RESULT")
        // The simulated progress row is hidden on success and on failure.
        binding.actionRow.setGone()
        if (result.isExistingFile) {
          videoUrl = result!!
          updateViews()
          showVideo(result.toVideoUri())
        } else {
          showToast("onFailed:$result", onDisappear = {
            finish()
          })
        }
      }
    }
  }

  /**
   * Passes a null indicator, so no loading hint appears while the request runs.
   */
  private fun checkSwingReview(swingReview: SwingReview) {
    val requestdata = GetMyReviewingSwingVideoRequestData()
    val request = CommonApiRequestUtil.createRequest(requestdata)
    request.setApiRequestExecutor(null)
    val listener = CheckSwingReviewListener(lifecycle, null, swingReview, this)
    BeanRequester.instance.submit(request, listener)
  }

  /**
   * Call after videoUrl or notes change. The notes label and the notes container are shown
   * alternately, depending on whether notes are empty.
   */
  private fun updateViews() {
    binding.badge.roundedText.isEnabled = videoUrl != null
    binding.badge.roundedText.setBackgroundResource(if (videoUrl != null) ResourceIds.sendEnabledBackground else ColorRes.sendDisabledBackground)
    binding.label.setVisible(videoFeedback.notes.isNullOrEmpty())
    binding.container.setGoneOrShow(binding.label.isVisible)
    binding.subtitle.text = videoFeedback.notes
  }

  /**
   * Offers redo or discard. Redo reopens the recorder with the same source: the homework first,
   * then the swing review, then the raw video path. The current screen finishes once that launch
   * completes.
   */
  override fun onBackPressed() {
    BottomMenuDialog.Builder(this).apply {
      setTitleRes(ResourceIds4.backMenuTitle)
      item(ResourceIds4.backMenuRedo) {
        if (videoFeedback.homework != null) {
          VideoFeedbackActivity.launchFromHomework(this@SendHomeworkFeedbackActivity, videoFeedback.homework!!) { finish() }
        } else if (videoFeedback.swingReview != null) {
          VideoFeedbackActivity.launch(this@SendHomeworkFeedbackActivity, studentId = videoFeedback.swingReview!!.creatorId, swingReview = videoFeedback.swingReview!!, callback = {
            finish()
          })
        } else VideoFeedbackActivity.launchFromVideo(this@SendHomeworkFeedbackActivity, videoFeedback.videoPath!!, videoFeedback.studentId!!) {
          finish()
        }
      }
      item(ResourceIds4.backMenuDiscard) {
        finish()
      }
    }.show4()
  }

  companion object {
    private const val EXTRA_NAME_VIDEO_FEEDBACK = "EXTRA_NAME_VIDEO_FEEDBACK"
    private const val EXTRA_FROM_ALBUM = "EXTRA_FROM_ALBUM"

    /**
     * Starts the screen with request code 1, passing the feedback and the album flag as extras.
     */
    fun start(activity: BaseActivity, videoFeedback: VideoFeedback, fromAlbum: Boolean) {
      val intent = Intent(activity, SendHomeworkFeedbackActivity::class.java)
      intent.putExtra(EXTRA_NAME_VIDEO_FEEDBACK, videoFeedback)
      intent.putExtra(EXTRA_FROM_ALBUM, fromAlbum)
      activity.startActivityWithAnimation(intent, 1)
    }

    /**
     * Same as start, with a differently named flag parameter.
     */
    fun launch(activity: BaseActivity, videoFeedback: VideoFeedback, isFromAlbum: Boolean) =
      start(activity, videoFeedback, isFromAlbum)
  }
}
