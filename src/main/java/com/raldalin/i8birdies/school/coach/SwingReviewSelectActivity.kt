/*
 * Lets the user choose a left and a right swing video, shows a thumbnail for each, and passes the
 * pair to the upload screen. Callers open it through start, optionally with an existing
 * SwingReview that marks a re-upload, or through startWithVideo with a path for one side. onInit2
 * wires the handlers and then, like onNewIntent, calls handleIncomingVideo, which stores the
 * incoming path, refreshes the views and logs a "start_submit_swing" event. leftVideoPath and
 * rightVideoPath are the shared state; updateViews derives every thumbnail and visibility from
 * them, so each change to them is followed by updateViews.
 */
package com.raldalin.i8birdies.school.coach

import android.os.Bundle
import app.resources.ResourceIds2
import com.selvoza.framework.StringIds
import common.isDebugMode
import app.resources.setDebouncedClickListener as setOnClick
import app.ui.binding.DetailScreenBinding
import app.dialog3.loadImage
import app.dialog3.showConfirmDialog as showMessageDialog
import app.util.FileUtil
import app.util.ThreadUtils
import app.video.VideoEditor
import app.view.getStringFromContext
import app.view.getStringFromContextDefault
import app.view.setFormattedHtmlText
import app.view.setVisibleOrGone
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingReview
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ScrollableActivity
import com.raldalin.i8birdies.school.feedback.ScreenRecorderHelper
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import feed.util.toImageId

class SwingReviewSelectActivity : ScrollableActivity() {
    companion object {
        enum class VideoType {
            LEFT,
            RIGHT
        }
        /**
         * A non-null swingReview is read back in onInit2 and makes is_re_upload true in every
         * logged "start_submit_swing" event.
         */
        fun start(activity: BaseActivity, swingReview: SwingReview? = null) {
            val intent = android.content.Intent(activity, SwingReviewSelectActivity::class.java)
            intent.putExtra("SWING_REVIEW", swingReview)
            activity.startActivityWithAnimation(intent, 1)
        }

        /**
         * Only the side named by videoType is filled from path, and the other side's path is left
         * as it was.
         */
        fun startWithVideo(activity: BaseActivity, videoType: VideoType, path: String) {
            val intent = android.content.Intent(activity, SwingReviewSelectActivity::class.java)
            intent.putExtra("VIDEO_URL", path)
            intent.putExtra("VIDEO_TYPE", videoType)
            activity.startActivityWithAnimation(intent, 1)
        }

    }
    private val binding by lazy { DetailScreenBinding.inflate(layoutInflater) }
    private var videoPickerDialog: VideoSourceDialog? = null
    private var swingReview: SwingReview? = null
    private var leftVideoPath: String? = null
    private var rightVideoPath: String? = null
    /**
     * With no VIDEO_TYPE extra, or one that is not a VideoType, neither path changes, but the
     * views are still refreshed and an event is still logged.
     */
    private fun handleIncomingVideo() {
        val videoType = getSerializableExtra2("VIDEO_TYPE") as? VideoType
        if (videoType == VideoType.LEFT) {
            leftVideoPath = intent.getStringExtra("VIDEO_URL")
        } else if (videoType == VideoType.RIGHT) {
            rightVideoPath = intent.getStringExtra("VIDEO_URL")
        }
        updateViews()

        val bundle = Bundle()
        // Stage example: left set and right null gives "1_videos_added", both set gives
        // "2_videos_added", and neither set logs "empty_state" and returns early.
        if (leftVideoPath.isNullOrEmpty() && rightVideoPath.isNullOrEmpty()) {
            bundle.putString("stage", "empty_state")
            bundle.putBoolean("is_re_upload", swingReview != null)
            StatisticsUtil.logEvent2("start_submit_swing", bundle)
            return
        }
        if (!leftVideoPath.isNullOrEmpty() && !rightVideoPath.isNullOrEmpty()) {
            bundle.putString("stage", "2_videos_added")
        } else {
            bundle.putString("stage", "1_videos_added")
        }
        bundle.putBoolean("is_re_upload", swingReview != null)
        StatisticsUtil.logEvent2("start_submit_swing", bundle)
    }

    /**
     * Thumbnails are chosen by a null check, while tips, clear buttons, placeholder texts and the
     * upload button are chosen by an empty check.
     */
    private fun updateViews() {
        val leftPath = leftVideoPath
        if (leftPath != null) {
            binding.imageLeft.loadImage(leftPath.toImageId(), ImageMeta.SizeType._640x960)
        } else {
            binding.imageLeft.setImageDrawable(null)
        }
        val rightPath = rightVideoPath
        if (rightPath != null) {
            binding.imageRight.loadImage(rightPath.toImageId(), ImageMeta.SizeType._640x960)
        } else {
            binding.imageRight.setImageDrawable(null)
        }


        binding.leftTips.setVisibleOrGone(!leftVideoPath.isNullOrEmpty())
        binding.rightTips.setVisibleOrGone(!rightVideoPath.isNullOrEmpty())

        binding.clearLeft.setVisibleOrGone(!leftVideoPath.isNullOrEmpty())
        binding.clearRight.setVisibleOrGone(!rightVideoPath.isNullOrEmpty())

        binding.leftText.setVisibleOrGone(leftVideoPath.isNullOrEmpty())
        binding.rightText.setVisibleOrGone(rightVideoPath.isNullOrEmpty())

        // Upload shows when at least one side has a path, so the upload handler never runs with
        // both sides empty.
        binding.upload.setVisibleOrGone(!leftVideoPath.isNullOrEmpty() || !rightVideoPath.isNullOrEmpty())
    }

    /**
     * Stacks both clips side by side into a file under ScreenRecorderHelper's output directory.
     * Both callbacks are posted to the main thread before touching views. Each one hides the
     * progress that the caller showed on binding.upload; an error shows a toast, with a fixed
     * message when errStr is null, and success opens SwingReviewDetailActivity with the merged
     * file's path.
     */
    private fun concatVideos(leftPath: String, rightPath: String) {
        VideoEditor.stackVideosSideBySide(AppUtil.appContext, leftPath, rightPath, ScreenRecorderHelper.getOutputDir().absolutePath, { errStr ->
            ThreadUtils.runOnMainThread {
                binding.upload.dismiss()
                ToastUtil.showToastText(errStr ?: "concat video fail")
            }

        }, { resultPath ->
            ThreadUtils.runOnMainThread {
                binding.upload.dismiss()
                SwingReviewDetailActivity.startWithVideoPath(this, resultPath)
            }
        })
    }
    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setToolbarItems(ResourceIds2.toolbarStyle)
        setContentView(binding.root)

        // The nullable cast yields null when the screen was opened without a SwingReview.
        swingReview = getSerializableExtra2("SWING_REVIEW") as SwingReview?


        binding.titleView.setBackClickListener {
            // Leaving with nothing picked needs no confirmation; otherwise the screen only
            // finishes once the user confirms the dialog.
            if (leftVideoPath.isNullOrEmpty() && rightVideoPath.isNullOrEmpty()) {
                finish()
                return@setBackClickListener
            }
            showMessageDialog(StringIds.leaveConfirmTitle, StringIds.leaveConfirmMessage, StringIds.leaveConfirmButton) { finish() }
        }
        // Lowercases the text, then capitalises its first character, so "LEFT SWING" would become
        // "Left swing".
        binding.leftTips.text = getStringFromContextDefault(StringIds.leftTipsText).lowercase().replaceFirstChar { it.titlecase() }
        binding.rightTips.text = getStringFromContextDefault(StringIds.rightTipsText).lowercase().replaceFirstChar { it.titlecase() }

        binding.leftText.setFormattedHtmlText(StringIds.leftTextHtml)
        binding.rightText.setFormattedHtmlText(StringIds.rightTextHtml)


        binding.imageLeft.setOnClick {
            // Closes any open picker first, so videoPickerDialog refers to the one picker on
            // screen.
            videoPickerDialog?.dismiss()
            videoPickerDialog = VideoSourceDialog(this, VideoType.LEFT).also {
                it.show()
            }
        }
        binding.clearLeft.setOnClick {
            // Deletes the video file itself as well as the reference, so a cleared clip cannot be
            // restored.
            FileUtil.deleteFile(leftVideoPath)
            leftVideoPath = null
            updateViews()
        }
        binding.imageRight.setOnClick {
            videoPickerDialog?.dismiss()
            videoPickerDialog = VideoSourceDialog(this, VideoType.RIGHT).also {
                it.show()
            }
        }
        binding.clearRight.setOnClick {
            FileUtil.deleteFile(rightVideoPath)
            rightVideoPath = null
            updateViews()
        }
        // Tapping the title merges both selected videos into one
        if (isDebugMode()) {
            binding.title.setOnClick {
                val l = leftVideoPath ?: return@setOnClick
                val r = rightVideoPath ?: return@setOnClick
                // The progress shown here is hidden again by whichever callback concatVideos
                // receives.
                binding.upload.show()
                concatVideos(l, r)
            }
        }
        binding.upload.setOnClick {
            val l = leftVideoPath
            val r = rightVideoPath
            // With both paths present it uploads straight away and closes this screen.
            if (!l.isNullOrEmpty() && !r.isNullOrEmpty()) {
                SwingReviewUploadActivity.start(this, l, r, swingReview)
                finish()
            } else if (!l.isNullOrEmpty()) {
                if (r.isNullOrEmpty()) {
                    // The first lambda opens a right-side picker, which is not stored in
                    // videoPickerDialog; the trailing lambda uploads the left clip alone and
                    // finishes.
                    UploadDialog(this, StringIds.missingRightTitle, StringIds.missingRightMessage, uploadCallback = {
                        VideoSourceDialog(this, VideoType.RIGHT).show()
                    }) {
                        SwingReviewUploadActivity.start(this, l, null, swingReview)
                        finish()
                    }.show()
                }
            } else {
                // Since upload is only visible when a path is set, this branch normally holds just
                // the right clip; the dialog offers to add a left clip or to upload the right one
                // alone.
                UploadDialog(this, StringIds.missingLeftTitle, StringIds.missingLeftMessage, uploadCallback = {
                    VideoSourceDialog(this, VideoType.LEFT).show()
                }) {
                    SwingReviewUploadActivity.start(this, null, r, swingReview)
                    finish()
                }.show()
            }
        }
        // Runs after all handlers are set, so the first refresh and event reflect the launch
        // intent.
        handleIncomingVideo()
    }


    /**
     * Reprocesses a new intent for the running instance, so a path for one side can be added
     * without losing the other.
     */
    override fun onNewIntent(intent: android.content.Intent) {
        super.onNewIntent(intent)
        handleIncomingVideo()
    }
    override fun isTitlebarShown(): Boolean {
        return true
    }
}
