/*
 * Drives the portrait video feedback screen, where a video plays under a drawing board and the
 * screen can be recorded. onInit2 wires the toolbar, the speed picker and the recording buttons,
 * and every action ends by calling refreshRecordingUi so icons, speed label and recording status
 * match the current state. Recording state such as isRecording and elapsedMillis comes from
 * BaseVideoFeedbackActivity, which also calls back into showVideoPath and getCropSize. The
 * companion object is the entry point: launch shows a single-video versus compare-video menu and
 * then starts this activity or the landscape one.
 */
package com.raldalin.i8birdies.school.feedback

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.common.collect.Lists
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.golf.common.bean.domain.golfschool.Homework
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingReview
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.improve.aicoach.camera.CameraVideoUtils
import com.raldalin.i8birdies.improve.aicoach.result.setPlaybackSpeed
import com.raldalin.i8birdies.school.coach.SwingSelectActivity
import app.ui.binding.ActivityVideoFeedbackBinding
import com.selvoza.framework.ColorIds
import app.resources.ResourceIds
import com.selvoza.framework.StringIds
import app.resources.appendFormattedResource
import resources.appendStyledResource
import app.resources.appendPlaceholderIcon
import app.resources.applyTextColor
import resources.highlightTextColor
import resources.idleTextColor
import resources.recordingTextColor
import resources.secondaryTextColor
import app.resources.setDebouncedClickListener
import app.view.setTextColorRes
import app.resources.setTextSizeSp
import app.resources.setDebouncedClickListener as setThrottledClickListener
import app.util.addStatusBarPadding
import app.dialog3.toPixels
import app.view.getStringFromContext
import app.view.setGone
import app.view.setLeftDrawableRes
import app.view.setVisible

class VideoFeedbackActivity : BaseVideoFeedbackActivity() {
    /**
     * Lazy, so the binding is inflated only on first access, inside onInit2, after the activity
     * has a layoutInflater.
     */
    private val binding = lazy { ActivityVideoFeedbackBinding.inflate(layoutInflater) }
    /**
     * Starts at the second entry of speedOptions(), so that list needs at least two items.
     */
    private var playbackSpeed = speedOptions()[1]

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        binding.value.let { b ->
            setContentView(b.root)
            b.root.addStatusBarPadding()
            b.backIm.setDebouncedClickListener { finish() }
            b.mirrorIm.setThrottledClickListener(50) {
                // Toggle: mirror unless the surface is already flipped horizontally
                setVideoMirrored(b.boardVideoPlayer,
                        b.boardVideoPlayer.videoView.videoSurfaceView?.scaleX != -1f)
                refreshRecordingUi()
            }
            b.undoIm.setThrottledClickListener(10) {
                b.boardVideoPlayer.board.undo()
                refreshRecordingUi()
            }
            b.redoIm.setThrottledClickListener(10) {
                b.boardVideoPlayer.board.redo()
                refreshRecordingUi()
            }
            b.speedTv.setDebouncedClickListener {
                // The layout's tag marks whether the speed buttons were already built, so they are
                // added only on the first tap; later taps just recolor them and show the layout.
                if (b.speedLayout.tag == null) {
                    b.speedLayout.tag = true
                    speedOptions().forEach { spd ->
                        b.speedLayout.addView(RoundedTextView(this@VideoFeedbackActivity).apply {
                            layoutParams = ViewGroup.LayoutParams(50.toPixels(), 40.toPixels())
                            setTextColorRes(ColorIds.speedText)
                            setTextSizeSp(14)
                            // The speed value is the tag, which the recoloring loop below uses to
                            // find this button again.
                            tag = spd
                            text = "${spd}X"
                            gravity = Gravity.CENTER
                            setDebouncedClickListener {
                                playbackSpeed = spd
                                b.boardVideoPlayer.videoView.setPlaybackSpeed(spd)
                                b.speedLayout.setGone()
                                refreshRecordingUi()
                            }
                        })
                        // Dividers go only between buttons: with three speeds the layout gets
                        // button, divider, button, divider, button.
                        if (speedOptions().last() != spd) {
                            b.speedLayout.addView(View(this@VideoFeedbackActivity).apply {
                                layoutParams = ViewGroup.LayoutParams(1.toPixels(), 20.toPixels())
                                setBackgroundResource(ColorIds.divider)
                            })
                        }
                    }
                }

                // Highlights the button whose speed equals playbackSpeed and greys the others.
                speedOptions().forEach {
                    (b.speedLayout.findViewWithTag<TextView>(it.toFloat()))
                            .setTextColor(if (it.toFloat() == playbackSpeed) highlightTextColor() else secondaryTextColor())
                }
                b.speedLayout.setVisible()
                // Collapsing the board tools keeps them from showing alongside the speed picker;
                // the boardTools callback does the reverse.
                b.boardTools.collapse()
            }
            b.boardTools.bind(Lists.newArrayList(b.boardVideoPlayer.board)) {
                // Expanding the board tools hides the speed picker.
                if (b.boardTools.isExpanded) b.speedLayout.setGone()
                refreshRecordingUi()
            }
            b.takeVideoTv.setDebouncedClickListener {
                startRecording()
            }
            b.pauseOrContinueTv.setDebouncedClickListener {
                // The same button pauses while recording and resumes otherwise; refreshRecordingUi
                // swaps its label and icon to match.
                if (isRecording) stopRecordingIfActive()
                else startScreenRecorder()
            }

            b.finishTv.setDebouncedClickListener { finishRecording() }
        }

        refreshRecordingUi()
    }

    override fun refreshRecordingUi() {
        binding.value.apply {
            // Once recording has started, the take-video button is hidden and the bottom bar
            // shown; nothing here reverses that.
            if (isRecording) {
                takeVideoTv.setGone()
                bottomLayout.setVisible()
            }
            // While elapsedMillis is zero the status text is left unchanged. Otherwise it is the
            // formatted duration, with a recording dot before it and the recording label after it
            // only while isRecording is true.
            if (elapsedMillis > 0) {
                val sb = SpannableStringBuilder()
                if (isRecording) {
                    sb.appendStyledResource(ResourceIds.recordingDot)
                    sb.append(" ")
                }
                sb.append(CameraVideoUtils.formatDuration(elapsedMillis.toInt()))
                if (isRecording) {
                    sb.append(" ").appendFormattedResource(StringIds.recordingLabel)
                }
                statusText.text = sb
            }

            // The undo and redo icons switch to their enabled images only when the board reports
            // there is something to undo or redo.
            undoIm.setImageResource(if (boardVideoPlayer.board.canUndo()) ResourceIds.undoEnabled else ResourceIds.undoDisabled)
            redoIm.setImageResource(if (boardVideoPlayer.board.canRedo()) ResourceIds.redoEnabled else ResourceIds.redoDisabled)
            // The player root is enabled exactly when the board is not, so the two states are
            // always opposite.
            boardVideoPlayer.root.isEnabled = !boardVideoPlayer.board.isEnabled()
            speedTv.text = SpannableStringBuilder("${playbackSpeed}X ")
                    .appendPlaceholderIcon(ResourceIds.speedArrow, 5.toPixels())
            pauseOrContinueTv.text =
                    (if (isRecording) StringIds.pause.getStringFromContext().applyTextColor(recordingTextColor())
                    else StringIds.resume.getStringFromContext().applyTextColor(idleTextColor()))
            pauseOrContinueTv.setLeftDrawableRes(if (isRecording) ResourceIds.pauseIcon
                    else ResourceIds.resumeIcon)
        }
    }

    /**
     * Passes the current playbackSpeed so a newly loaded video keeps the speed already chosen.
     */
    override fun showVideoPath(videoPath: String) {
        binding.value.apply {
            setupVideoPlayerView(boardVideoPlayer.videoView, videoControlView,
                    videoPath.parseUri(), playbackSpeed)
        }
    }

    /**
     * Returns the player's width, height and on-screen left and top, in that order, measured from
     * the player root.
     */
    override fun getCropSize(): Quadruple<Int, Int, Int, Int> {
        val location = IntArray(2)
        binding.value.boardVideoPlayer.root.getLocationOnScreen(location)
        return Quadruple(binding.value.boardVideoPlayer.root.width,
                binding.value.boardVideoPlayer.root.height, location[0], location[1])
    }

    companion object {
        /**
         * Runs when a menu item is chosen. It wraps the arguments in a VideoFeedback, picks the
         * landscape activity when that feedback has a compare video, and starts it with request
         * code 1. The callback runs right after the start call, not when the new screen returns.
         */
        private fun startFeedback(homework: Homework?, videoPath: String?, studentId: UserId?,
                                  swingReview: SwingReview?, fromAlbum: Boolean,
                                  activity: BaseActivity, callback: (() -> Unit)?, compareVideoPath: String? = null) {
            val videoFeedback = VideoFeedback(homework, videoPath, studentId, compareVideoPath, swingReview)
            val intent = Intent().apply {
                putExtra("EXTRA_NAME_VIDEO_FEEDBACK", videoFeedback)
                putExtra("EXTRA_FROM_ALBUM", fromAlbum)
                setClass(activity, if (videoFeedback.hasCompareVideo) LandscapeVideoFeedbackActivity::class.java
                                    else VideoFeedbackActivity::class.java)
            }
            activity.startActivityWithAnimation(intent, 1)
            callback?.invoke()
        }

        /**
         * Homework-only launch with no student or video; the compare option then takes the student
         * from the homework.
         */
        fun launchFromHomework(activity: BaseActivity, homework: Homework, fromAlbum: Boolean = false,
                               callback: (() -> Unit)? = null) {
            launch(activity, homework, studentId = null, videoPath = null, fromAlbum, swingReview = null, callback)
        }

        /**
         * Video launch without homework, so the compare option relies on the given studentId.
         */
        fun launchFromVideo(activity: BaseActivity, videoPath: String, studentId: UserId, fromAlbum: Boolean = false,
                            callback: (() -> Unit)? = null) {
            launch(activity, homework = null, studentId, videoPath, fromAlbum, swingReview = null, callback)
        }

        fun launch(activity: BaseActivity, homework: Homework? = null, studentId: UserId? = null,
                   videoPath: String? = null, fromAlbum: Boolean = false, swingReview: SwingReview? = null,
                   callback: (() -> Unit)? = null) {
            // Both menu items lead to startFeedback. The compare item first opens
            // SwingSelectActivity and only continues with the path chosen there.
            BottomMenuDialog.Builder(activity).apply {
                addItemRes(StringIds.singleVideo) {
                    startFeedback(homework, videoPath, studentId, swingReview, fromAlbum, activity, callback)
                }
                addItemRes(StringIds.compareVideo) {
                    (homework?.studentId ?: studentId)?.let {
                        SwingSelectActivity.start(activity, it) { compareVideoPath ->
                            startFeedback(homework, videoPath, studentId, swingReview, fromAlbum, activity,
                                    callback, compareVideoPath)
                        }
                    }
                }
            }.show()
        }
    }
}
