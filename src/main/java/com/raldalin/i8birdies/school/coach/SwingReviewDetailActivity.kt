/*
 * Shows one swing video with its player controls: either a swing review fetched or passed in, or a
 * local video file the user has picked. The companion entry points all end in one of two intents,
 * one carrying the review and a flag for its original video, the other carrying a local path and
 * optional extra bundle. onInit2 reads these extras once and takes the review branch when a review
 * is present, else the local-video branch. The review branch picks the video, the buttons and the
 * menu items from whether feedback exists, the creator's isPlayerSubscribed value and the stored
 * rating.
 */
package com.raldalin.i8birdies.school.coach

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.media.AudioManager
import android.os.Bundle
import android.view.Gravity
import com.raldalin.i8birdies.R
import app.resources.downloadVideo
import resources.getConfigValueR
import common.isDebugMode as isDebug
import app.resources.isPlayerSubscribed
import com.selvoza.golf.common.bean.domain.user.PlayerId
import app.resources.setDebouncedClickListener as setOnThrottledClick
import com.selvoza.framework.setGradientBackground
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingReview
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingReviewId
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingVideoFeedbackId
import com.selvoza.golf.common.bean.request.golfschool.swingreview.GetSwingReviewRequestData
import com.selvoza.golf.common.bean.request.golfschool.swingreview.GetSwingReviewResponseData
import com.selvoza.golf.common.bean.request.golfschool.swingreview.MarkSwingReviewAsReadRequestData
import com.selvoza.golf.common.bean.request.golfschool.swingreview.MarkSwingReviewAsReadResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.start
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.school.feedback.SideBySideVideoPlayerActivity
import com.raldalin.i8birdies.school.feedback.VideoFeedbackActivity
import com.raldalin.i8birdies.school.feedback.parseUri
import com.raldalin.i8birdies.school.feedback.setupPlayer
import com.raldalin.i8birdies.school.feedback.toVideoUri
import com.raldalin.i8birdies.share.ShareActivity
import com.raldalin.i8birdies.share.model.ShareMedia
import com.raldalin.i8birdies.util.AppsFlyerUtil
import com.raldalin.i8birdies.util.ImageUtils
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import app.ui.binding.FrameWithContentBinding
import app.ui.binding.VideoControllerBinding
import app.dialog3.createDrawable
import app.video.logVideoInfo
import activityresult.setResultAndFinish
import com.raldalin.i8birdies.R.color as ColorRes
import app.view.getStringFromContextDefault
import app.view.isVisible
import app.view.setFormattedText
import app.view.setGone
import app.view.setVisible
import app.view.setVisibleOrGone


/** Read as a property by the coach screens. */
internal val PlayerId?.isPlayerSubscribed: Boolean
    get() = isPlayerSubscribed()

/**
 * One instance serves one video. The watch-original menu item starts a fresh instance instead of
 * switching this one in place.
 */
class SwingReviewDetailActivity : BaseActivity() {
    /*
        intent params
        SWING_REVIEW: SwingReview
        EXTRA_WATCH_ORIGIN_VIDEO: Boolean
        VIDEO_URL: String // local video path
     */

    // region companion
    companion object {
        // region intent param
        private const val EXTRA_WATCH_ORIGIN_VIDEO = "EXTRA_WATCH_ORIGIN_VIDEO"
        // endregion

        // opens the detail page of a swing review
        fun startWithReview(
            activity: BaseActivity,
            swingReview: SwingReview,
            watchOriginVideo: Boolean = false,
            callback: (() -> Unit)? = null,
        ) {
            // Request code 1 is used for every launch. The callback only runs when the opened page
            // returns RESULT_OK, so closing it any other way leaves the caller untouched.
            val intent = Intent(activity, SwingReviewDetailActivity::class.java)
            intent.putExtra("SWING_REVIEW", swingReview)
            intent.putExtra(EXTRA_WATCH_ORIGIN_VIDEO, watchOriginVideo)
            activity.launchActivityForResult(intent, 1) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    callback?.invoke()
                }
            }
        }

        // opens the page for a local video
        fun startWithVideoPath(activity: BaseActivity, videoPath: String, bundle: Bundle? = null) {
            // The caller's bundle is copied in before VIDEO_URL, so a VIDEO_URL already in that
            // bundle is overwritten by videoPath. Other keys, such as VIDEO_TYPE read in the
            // local-video branch, pass through unchanged.
            val intent = Intent()
            intent.setClass(activity, SwingReviewDetailActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            intent.putExtra("VIDEO_URL", videoPath)
            activity.startActivityWithAnimation(intent, 1)
        }

        /**
         * Alias of startWithVideoPath with identical arguments.
         */
        fun launch(activity: BaseActivity, videoPath: String, bundle: Bundle? = null) =
            startWithVideoPath(activity, videoPath, bundle)

        /**
         * Alias that always opens the stored feedback view, with watchOriginVideo left false.
         */
        fun startActivity(activity: BaseActivity, swingReview: SwingReview, callback: (() -> Unit)? = null) =
            startWithReview(activity, swingReview, callback = callback)

        /**
         * JvmStatic lets Java callers invoke this without going through Companion. Strings are
         * wrapped as in startFromIdStrings.
         */
        @JvmStatic
        fun start(activity: BaseActivity, swingReviewId: String?, swingVideoFeedbackId: String?) =
            startFromIdStrings(activity, swingReviewId, swingVideoFeedbackId)

        /**
         * Resolves to the id-typed startActivity overload below, not to the review-typed one.
         */
        fun launchFromIds(activity: BaseActivity, swingReviewId: SwingReviewId?, swingVideoFeedbackId: SwingVideoFeedbackId?) =
            startActivity(activity, swingReviewId, swingVideoFeedbackId)

        /**
         * A null string stays null rather than being wrapped, so a missing review id ends at the
         * early return of the overload it calls.
         */
        fun startFromIdStrings(
            activity: BaseActivity,
            swingReviewId: String?,
            swingVideoFeedbackId: String?,
        ) {
            startActivity(
                activity,
                swingReviewId?.let { SwingReviewId(it) },
                swingVideoFeedbackId?.let { SwingVideoFeedbackId(it) },
            )
        }

        // loads the swing review and then opens its detail page
        fun startActivity(
            activity: BaseActivity,
            swingReviewId: SwingReviewId?,
            swingVideoFeedbackId: SwingVideoFeedbackId?,
        ) {
            // Without a review id nothing is requested and no page opens. A feedback id may be
            // null and is passed as is.
            swingReviewId ?: return
            // The request is tied to the caller's lifecycle and loading hint. On success the page
            // opens with watchOriginVideo false and no result callback.
            GetSwingReviewRequestData(swingReviewId, swingVideoFeedbackId)
                .start<GetSwingReviewResponseData>(activity.lifecycle, activity.loadingHint()) {
                    startWithReview(activity, it.swingReview)
                }
        }
    }
    // endregion

    // region members
    private val watchOriginVideo: Boolean by lazy {
        // Missing extra counts as false, meaning the feedback video and note are shown when
        // feedback exists.
        getSerializableExtra<Boolean>(EXTRA_WATCH_ORIGIN_VIDEO) ?: false
    }
    // endregion

    private fun warnIfVolumeLow() {
        // Warns when media volume is under 10 percent of its maximum, computed as 100 × current /
        // max. Example: max 15, current 1 gives 6.67, so the toast shows; current 2 gives 13.3, so
        // it does not.
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        val currentVolume = 100 * audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        if (currentVolume / maxVolume < 10) {
            ToastUtil.showToastResource(R.string.volume_too_low)
        }
    }

    // region lifecycle
    private val binding by lazy {
        FrameWithContentBinding.inflate(layoutInflater)
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        // The view must be set before any binding child below is touched, because the click
        // listeners and the player all attach to it.
        setContentView(binding.root)

        // By default back behaves normally. The review branch may replace this listener later so
        // that back opens the rating dialog.
        val backView = binding.videoPlayerLayout.backIm.apply {
            setOnThrottledClick {
                onBackPressed()
            }
        }
        // Both extras are read, but a review always takes precedence. The URL is then only used
        // for debug logging at the end.
        val videoUrl: String? = getSerializableExtra<String>("VIDEO_URL")
        val swingReview = getSerializableExtra<SwingReview>("SWING_REVIEW")
        // The controller layout is bound from the first child of controlView, so that view must
        // hold the inflated controller.
        val controllerBinding = VideoControllerBinding.bind(binding.videoPlayerLayout.controlView.getChildAt(0))
        val textView = controllerBinding.description

        controllerBinding.contentBg.setGradientBackground(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(ColorRes.gradientStart, ColorRes.gradientEnd),
        )
        if (swingReview != null) {
            // Without feedback there is no rating or note to show. The screen only offers starting
            // a review or the more menu.
            if (swingReview.feedback == null) {
                // no feedback yet
                if (!swingReview.creatorId.isPlayerSubscribed) {
                    // start reviewing
                    binding.startReview.setVisible()
                    binding.startReview.setOnThrottledClick {

                        StatisticsUtil.logEvent2("coach_start_swing_review", Bundle())

                        // The info screen is closed before the feedback editor opens. The editor's
                        // completion callback then finishes this page too.
                        SwingReviewInfoActivity.finishCurrent()
                        VideoFeedbackActivity.launch(
                            this,
                            studentId = swingReview.creatorId,
                            swingReview = swingReview,
                        ) {
                            finish()
                        }
                    }
                    binding.videoPlayerLayout.moreIm.setVisible()
                } else {
                    // In this case the send button is hidden and only the more menu is offered.
                    binding.videoPlayerLayout.sendTv.setGone()
                    binding.videoPlayerLayout.moreIm.setVisible()
                }
            } else {

                // region read
                if (swingReview.creatorId.isPlayerSubscribed) {
                    // mark the feedback as read
                    MarkSwingReviewAsReadRequestData(
                        swingReview.id,
                        swingReview.feedback.id,
                    ).start<MarkSwingReviewAsReadResponseData>()
                }
                // endregion

                // region rating
                warnIfVolumeLow()
                // The note is formatted even when it is then hidden, so the text view always holds
                // the current feedback note.
                textView.setFormattedText(R.string.video_note, swingReview.feedback?.note)
                // the note is hidden while watching the original video
                val hasNote = !watchOriginVideo && !swingReview.feedback?.note.isNullOrEmpty()
                textView.setVisibleOrGone(hasNote)
                binding.videoPlayerLayout.sendTv.setText(R.string.rate_coach)
                // A missing rating counts as 0, which is treated as not yet rated.
                val rating = swingReview.feedback?.rating ?: 0
                // For a non-negative rating exactly one of the send button and the more menu is
                // shown. Example: subscribed creator with rating 0 gets send; rating 3 gets the
                // more menu instead.
                binding.videoPlayerLayout.sendTv.setVisibleOrGone(
                    swingReview.creatorId.isPlayerSubscribed && rating == 0
                )
                binding.videoPlayerLayout.moreIm.setVisibleOrGone(
                    !swingReview.creatorId.isPlayerSubscribed || rating > 0
                )
                // endregion

                // rate the review
                binding.videoPlayerLayout.sendTv.setOnThrottledClick {
                    // Any dismissal of the rating dialog, submitted or cancelled, sets the result
                    // and closes this page. This is what can trigger the startWithReview callback.
                    val dialog = RatingCoachReviewDialog(this, swingReview)
                    dialog.setOnDismissListener {
                        setResultAndFinish()
                    }
                    dialog.show()
                }

                // back opens the rating dialog while it is offered
                if (binding.videoPlayerLayout.sendTv.isVisible()) {
                    backView.setOnThrottledClick {
                        binding.videoPlayerLayout.sendTv.performClick()
                    }
                }
            }

            // The feedback video plays unless the original was requested or no feedback exists.
            // Example: feedback present with watchOriginVideo true plays the swing video.
            val videoId =
                if (!watchOriginVideo && swingReview.feedback != null) {
                    swingReview.feedback.videoInfo.id
                } else {
                    swingReview.swingVideo.videoInfo.id
                }
            binding.videoPlayerLayout.setupPlayer(videoId!!.toVideoUri())

            // region side-by-side
            if (!watchOriginVideo && swingReview.feedback?.isSideBySide == true) {
                binding.videoPlayerLayout.pauseOrContinueTv.setOnThrottledClick {
                    SideBySideVideoPlayerActivity.start(this, videoId!!.toVideoUri())
                }
            }
            // endregion
            binding.videoPlayerLayout.moreIm.setOnThrottledClick {
                // The menu is rebuilt on every tap, so its items reflect the review as passed at
                // launch.
                val builder = BottomMenuDialog.Builder(this)
                if (swingReview.feedback != null && !watchOriginVideo) {
                    // Opens a second instance showing the original swing video. Rating and note
                    // controls stay on this page.
                    builder.addItemRes(R.string.watch_original_video) {
                        startWithReview(this, swingReview, true)
                    }
                }

                // Reporting is offered only for an unsubscribed creator's review without feedback.
                // Every other case gets share and save.
                if (!swingReview.creatorId.isPlayerSubscribed &&
                    swingReview.feedback == null
                ) {
                    builder.addItem(
                        getStringFromContextDefault(R.string.report_problem),
                        getConfigValueR(),
                        createDrawable(R.drawable.ic_report_problem),
                    ) {
                        SwingReviewProblemDialog(this, swingReview).show()
                    }
                } else {
                    builder.addItemRes(R.string.share) {
                        // Each download is bracketed by startSecondaryPresenter before it and
                        // refreshSecondaryPresenter in its callback.
                        startSecondaryPresenter()
                        downloadVideo(videoId!!) { uri ->
                            val campain = if (swingReview.creatorId.isPlayerSubscribed) {
                                AppsFlyerUtil.Campain.SHARE_VIDEO_FROM_STUDENT
                            } else {
                                AppsFlyerUtil.Campain.SHARE_VIDEO_FROM_COACH
                            }
                            ShareActivity.start(
                                this,
                                ShareMedia(
                                    uri,
                                    campain,
                                ),
                            )
                            refreshSecondaryPresenter()
                        }
                    }
                    builder.addItemRes(R.string.save_video) {
                        startSecondaryPresenter()
                        // Saves the video being shown here, which may be the feedback video.
                        downloadVideo(videoId!!) { uri ->
                            ImageUtils.instance.saveVideoToAlbum(this, uri)
                            refreshSecondaryPresenter()
                        }
                    }
                }
                builder.show()
            }
        } else {
            // local video
            if (videoUrl?.isNotEmpty() == true) {
                binding.videoPlayerLayout.run {
                    sendTv.setText(R.string.select_video)
                    sendTv.setVisible()
                    sendTv.setOnThrottledClick {
                        // The type comes from the extras, typically supplied through the
                        // startWithVideoPath bundle. It falls back to LEFT when absent.
                        val VideoType =
                            getSerializableExtra<SwingReviewSelectActivity.Companion
                            .VideoType>("VIDEO_TYPE")
                        val type =
                            VideoType ?: SwingReviewSelectActivity.Companion
                                    .VideoType.LEFT
                        // The path is handed to the select screen and this page closes, so the
                        // select screen's result does not come back here.
                        SwingReviewSelectActivity.startWithVideo(this@SwingReviewDetailActivity, type, videoUrl)
                        finish()
                    }

                    textView.setText(R.string.selected_video_hint)
                    textView.setGravity(Gravity.CENTER)
                    textView.setVisible()
                    binding.videoPlayerLayout.setupPlayer(videoUrl.parseUri())
                    // The more menu has no items for a local video, so it is hidden.
                    moreIm.setGone()
                }
            }
        }

        // log details of the local video in debug builds
        if (videoUrl?.isNotEmpty() == true && isDebug()) {
            logVideoInfo(videoUrl)
        }
    }
    // endregion
}
