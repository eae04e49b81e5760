/*
 * Bottom sheet that lets the user get a swing video from the album or the camera, or cancel. The
 * video type is chosen at construction and changes the header only for LEFT, while every other
 * type keeps the layout's defaults. Each choice dismisses the sheet before it starts the next
 * screen.
 */
package com.raldalin.i8birdies.school.coach

import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.feed.selector.MediaSelectorActivity
import com.raldalin.i8birdies.improve.aicoach.camera.SlowMotionActivity
import com.raldalin.i8birdies.improve.aicoach.camera.VideoTrimmerActivity
import com.raldalin.i8birdies.school.coach.SwingReviewSelectActivity.Companion.VideoType
import app.ui.binding.RoundedRowBinding3
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.setClickListener
import app.resources.setupBottomSheet
import com.raldalin.i8birdies.R.style as ThemeIds

class VideoSourceDialog(
        private val activity: BaseActivity, videoType: VideoType
) : BottomSheetDialog(activity, ThemeIds.bottom_sheet_dialog_theme) {

    private val binding = RoundedRowBinding3.inflate(layoutInflater, null, false)

    init {
        setContentView(binding.root)
        setupBottomSheet(binding.root)

        // Only LEFT overrides the subtitle and icon; other types keep what the layout defines.
        when (videoType) {
            VideoType.LEFT -> {
                binding.subtitleView.setText(ResourceIds4.left_video_title)
                binding.iconView.setImageResource(ResourceIds.ic_video_left)
            }
            else -> {}
        }

        binding.fromAlbum.setClickListener { onFromAlbumClicked(videoType) }
        binding.takeVideo.setClickListener { onTakeVideoClicked(videoType) }
        binding.cancel.setClickListener { onCancelClicked() }
    }

    private fun onFromAlbumClicked(videoType: VideoType) {
        dismiss()
        // Album picks go through the trimmer, tagged with a swing review source and carrying the
        // video type in the extras under VIDEO_TYPE.
        MediaSelectorActivity.pickVideo(activity, false) { videoPath ->
            VideoTrimmerActivity.launch(activity, videoPath, true, "SOURCE_SWING_REVIEW", extras = Bundle().apply {
                putSerializable("VIDEO_TYPE", videoType)
            }
            )
        }
    }

    private fun onTakeVideoClicked(videoType: VideoType) {
        dismiss()
        // The camera path passes the type straight to the slow-motion capture screen with an empty
        // callback.
        SlowMotionActivity.launch(activity, videoType) { }
    }

    private fun onCancelClicked() {
        dismiss()
    }
}
